/*
 * Robolectric tests of the sound settings activity, built with get() only, so onCreate never runs
 * and the tests fill in the fields they need by hand. The first test gives the activity plain
 * Views for the music volume and source rows and calls the switch listener directly. It then
 * checks the shared MusicConfig.INSTANCE setting and both rows' visibility for each direction. The
 * second test gives the activity a cover image and starts the rotation twice, checking that only
 * the newer animator runs.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import app.callbacks.SoundSwitchListener;
import app.music2.MusicConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundOptionActivityTest {

    /** Sound settings: the music switch stores the choice and shows or hides the music volume and source rows. */
    @Test
    public void musicSwitchStoresChoiceAndTogglesRows() {
        // The intent extra is passed under its key as written, with the value 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundOptionActivity.class).putExtra("", 1);
        SoundOptionActivity activity = Robolectric.buildActivity(SoundOptionActivity.class, intent).get();
        // Without onCreate these row fields are never bound from a layout, so bare Views are
        // assigned before the listener changes their visibility.
        activity.musicVolumeRow = new View(activity);
        activity.musicOptionsRow = new View(activity);
        SoundSwitchListener listener = new SoundSwitchListener(activity);

        // The switch passed in is a new one; the listener acts on the boolean argument. Off is
        // tested first, then on, so both directions are covered, and the stored choice is read
        // back from MusicConfig.INSTANCE.
        listener.onCheckedChanged(new Switch(activity), false);
        assertFalse(MusicConfig.INSTANCE.isMusicEnabled());
        assertEquals(View.GONE, activity.musicVolumeRow.getVisibility());
        assertEquals(View.GONE, activity.musicOptionsRow.getVisibility());

        listener.onCheckedChanged(new Switch(activity), true);
        assertTrue(MusicConfig.INSTANCE.isMusicEnabled());
        assertEquals(View.VISIBLE, activity.musicVolumeRow.getVisibility());
        assertEquals(View.VISIBLE, activity.musicOptionsRow.getVisibility());
    }

    /** Starting the cover's rotation again stops the earlier one, so one rotation runs. */
    @Test
    public void restartedCoverRotationStopsEarlierOne() {
        SoundOptionActivity activity = Robolectric.buildActivity(SoundOptionActivity.class).get();
        activity.setCoverImage(new RoundedImageView(activity));
        activity.startCoverRotation();
        // The first animator is kept here because the getter returns the replacement once the
        // rotation is started again.
        ObjectAnimator first = activity.getSpinAnimator();

        activity.startCoverRotation();
        assertFalse(first.isStarted());
        assertTrue(activity.getSpinAnimator().isStarted());
    }
}
