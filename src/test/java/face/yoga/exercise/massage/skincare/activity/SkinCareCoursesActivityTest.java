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

/** The skin-care collection runs the signature check as it builds its views, so it is only attached here. */
@RunWith(RobolectricTestRunner.class)
public class SkinCareCoursesActivityTest {

    /** Skin-care collection: tapping a course of the list opens its course page. */
    @Test
    public void tappingCourseOpensCoursePage() {
        SkinCareCoursesActivity activity = Robolectric.buildActivity(SkinCareCoursesActivity.class).get();
        WorkoutListData collection = new WorkoutListData();
        collection.id = 736;
        WorkoutData course = new WorkoutData();
        course.id = 205;
        collection.workoutDataList.add(course);
        activity.setWorkout(collection);

        new WorkoutItemListener2(activity).onItemClick(0, course);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
    }
}
