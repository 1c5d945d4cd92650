package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.model2.WorkoutListEntry;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    private static CourseActivity course(long id, int day) {
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class).get();
        WorkoutData data = new WorkoutData();
        data.id = id;
        data.day = day;
        data.name = "Course " + id;
        WorkoutListData list = new WorkoutListData();
        list.workoutDataList.add(data);
        activity.setWorkoutListData(list);
        activity.setWorkoutData(data);
        return activity;
    }

    /** Course page: "start" opens the workout player with the course's workout, day and source. */
    @Test
    public void startOpensPlayerWithCourseDay() {
        CourseActivity activity = course(1290L, 3);
        activity.setSourceType(1129);
        activity.setWorkoutVo(new WorkoutVo(1290L, new ArrayList<>(), new HashMap<>(), new HashMap<>()));

        activity.openActionActivity();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), player.getComponent().getClassName());
        WorkoutListEntry record = (WorkoutListEntry) player.getSerializableExtra(ActionActivity.EXTRA_RECORD);
        assertEquals(1290L, record.timestamp);
        assertEquals(3, record.count);
        assertEquals(1129, player.getIntExtra(ActionActivity.EXTRA_SOURCE_TYPE, -1));
    }

    /** Course lock for an unpaid user: the basic plan is open for its first three days, other courses are locked. */
    @Test
    public void unpaidLockFollowsFreeDays() {
        assertFalse(course(1290L, 2).computeLocked());
        assertTrue(course(1290L, 3).computeLocked());
        assertTrue(course(5000L, 0).computeLocked());
    }

    /** Course page: opened with its list, it stays on the course and offers its start button. */
    @Test
    public void opensOnItsCourse() {
        CourseActivity page = course(1290L, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("", page.getWorkoutListData());
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getStartButton());
    }
}
