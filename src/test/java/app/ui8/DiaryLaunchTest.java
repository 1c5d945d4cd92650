/*
 * Checks two click handlers that start an activity for a result: the week-report listener, built
 * on a fragment, and the photo chooser's camera choice. ShadowActivity records each started intent
 * with its request code, and the tests read those records; nothing is launched.
 */
package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.strings.StringDecoder;
import face.yoga.exercise.massage.skincare.activity.CameraActivity;
import face.yoga.exercise.massage.skincare.activity.DiaryWeekReportActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DiaryLaunchTest {

    /** The week-report button opens the weekly report for today and waits for its answer. */
    @Test
    public void weekReportButtonOpensReportForNow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so the listener can start the activity through
        // it; the fragment has no view.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "diary").commitNow();
        // Lower bound for the time extra. The upper bound is read after the click, so the time
        // must be taken during onClick.
        long before = System.currentTimeMillis();

        new DiaryWeekReportClickListener2(fragment).onClick(new View(activity));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(DiaryWeekReportActivity.class.getName(), started.intent.getComponent().getClassName());
        // The report uses request code 1114, which differs from the camera's 1123 below.
        assertEquals(1114, started.requestCode);
        // The extra's key comes from the decoder call. A missing extra returns -1, which fails the
        // range check.
        long time = started.intent.getLongExtra(StringDecoder.decodeString("", ""), -1L);
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    /** Choosing to take a new photo in the photo dialog opens the camera for a result. */
    @Test
    public void photoChoiceOpensCameraForResult() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Host activity and fragment are given; the second argument is null.
        new PhotoChooserCallback(activity, null, new PlanStyleFragment()).onGallerySelected();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1123, started.requestCode);
    }
}
