package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusAreActivityTest {

    /** Focus area: tapping one of the area's workouts opens that workout's course page. */
    @Test
    public void tappingWorkoutOpensCourse() {
        FocusAreActivity activity = Robolectric.buildActivity(FocusAreActivity.class).get();
        WorkoutListData area = new WorkoutListData();
        area.id = 42;
        WorkoutData workout = new WorkoutData();
        workout.id = 101;
        area.workoutDataList.add(workout);
        activity.setWorkout(area);
        activity.setSortType(1129);

        new WorkoutItemCallback(activity).onItemClick(0, workout);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
    }
}
