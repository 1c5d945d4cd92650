/*
 * Opens the focus area screen with one area holding one workout, checks the count and minutes
 * texts that are shown, then clicks the workout row and checks that the course screen is started.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FocusAreActivityTest {

    /**
     * Focus area: the page opened with its area counts and lists the area's workouts, each with its
     * minutes; tapping one opens its course page.
     */
    @Test
    public void tappingWorkoutOpensCourse() {
        // Area 42 holds a single workout, which gives the count text "1 videos"; a times value of
        // 300 is shown as "5 min", that is 300 / 60.
        WorkoutListData area = new WorkoutListData();
        area.id = 42;
        WorkoutData workout = new WorkoutData();
        workout.id = 101;
        workout.name = "Jaw line";
        workout.times = 300;
        area.workoutDataList.add(workout);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusAreActivity.class).putExtra("", area);
        FocusAreActivity activity = Robolectric.buildActivity(FocusAreActivity.class, intent).setup().get();

        TextView count = activity.findViewById(R.id.tv_video_count);
        assertEquals("1 videos", count.getText().toString());
        RecyclerView workouts = activity.findViewById(R.id.rv_fde);
        TextView minutes = workouts.getChildAt(0).findViewById(R.id.subtitle_text);
        assertEquals("5 min", minutes.getText().toString());
        // The click goes to the row view itself, and the next started activity must be the course
        // page.
        workouts.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
    }
}
