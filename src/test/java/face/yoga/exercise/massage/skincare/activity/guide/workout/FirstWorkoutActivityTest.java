/*
 * Robolectric tests of the first-workout screen: one starts it with a one-workout list and skips
 * it, the other starts it with no list. After the skip, the test reads the next activity the
 * screen started and checks that the screen is finishing.
 */
package face.yoga.exercise.massage.skincare.activity.guide.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.strings.StringCodec;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstWorkoutActivityTest {

    /** Skipping the first workout opens the home tab for the onboarding source and closes the screen. */
    @Test
    public void skipFirstWorkoutOpensHome() {
        // A single workout with default values is enough; the test only needs the screen to stay
        // open long enough to reach its skip control.
        WorkoutListData list = new WorkoutListData();
        list.workoutDataList.add(new WorkoutData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstWorkoutActivity.class);
        intent.putExtra(StringCodec.decode("", ""), list);
        FirstWorkoutActivity activity = Robolectric.buildActivity(FirstWorkoutActivity.class, intent).setup().get();
        // Guards the rest of the test: had the screen closed on its own, the skip click and the
        // later finishing check would prove nothing.
        assertTrue(!activity.isFinishing());

        // The skip control may be shown at the top or at the bottom; clicking whichever one is
        // visible keeps the test working in either layout.
        View skip = activity.skipView.getVisibility() == View.VISIBLE ? activity.skipView : activity.skipViewBottom;
        skip.performClick();

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check rather than pass by chance as 0.
        assertEquals(3, main.getIntExtra("from", -1));
        assertEquals(0, main.getIntExtra("tab", -1));
        assertTrue(activity.isFinishing());
    }

    /** Opened without a workout, the screen closes at once and opens nothing. */
    @Test
    public void withoutWorkoutClosesAtOnce() {
        // Built with no intent at all, so the screen has no workout list to read.
        FirstWorkoutActivity activity = Robolectric.buildActivity(FirstWorkoutActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
