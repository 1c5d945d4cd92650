/*
 * Drives the coach choice screen under Robolectric: it sets the screen up from an intent carrying
 * a workout, then clicks the two coach buttons in turn and checks, after each click, the selected
 * flag and which of the overlay and the choose button is shown.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.google.gson.avo.module.WorkoutData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoachChooseActivityTest {

    /** Choose coach: an unpaid user may pick the basic coach; picking the video coach shows the upgrade offer. */
    @Test
    public void videoCoachIsOfferedToUnpaidUser() {
        WorkoutData workout = new WorkoutData();
        workout.id = 9001;
        workout.day = 5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachChooseActivity.class)
                .putExtra("", workout);
        // setup() runs create, start and resume, so the isFinishing check just below proves the
        // screen accepted this workout instead of closing on it.
        CoachChooseActivity activity = Robolectric.buildActivity(CoachChooseActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());

        // The guide button is clicked first, so the photo button's effect is seen as a change:
        // selected goes from false to true and the overlay and choose button swap visibility.
        activity.binding.guideButton.performClick();
        assertFalse(activity.selected);
        assertEquals(View.GONE, activity.binding.overlay.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.chooseButton.getVisibility());

        activity.binding.photoButton.performClick();
        assertTrue(activity.selected);
        assertEquals(View.VISIBLE, activity.binding.overlay.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.chooseButton.getVisibility());
    }
}
