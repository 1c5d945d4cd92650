/*
 * Opens the exercise library with no data and checks that selecting the home menu item is handled
 * and finishes the activity.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AllExerciseActivityTest {

    /** The up arrow leaves the exercise library (nothing fills its list). */
    @Test
    public void upArrowLeaves() {
        AllExerciseActivity activity = Robolectric.buildActivity(AllExerciseActivity.class).setup().get();

        // RoboMenuItem carries android.R.id.home without any menu being inflated, so
        // onOptionsItemSelected can be called directly.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(up));
        assertTrue(activity.isFinishing());
    }
}
