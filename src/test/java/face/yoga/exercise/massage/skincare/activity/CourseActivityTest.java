/*
 * Checks the course screen under Robolectric. A helper sets up the screen from an intent holding a
 * one-workout list with a given id and day. One test waits for the workout, which is loaded off
 * the main thread, then starts the player and reads its extras. Another calls the lock check for
 * several id and day pairs, and a third drives a start button holder through two types to see
 * which listener callback a tap reaches.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import app.calendar.ActionButtonHolder;
import app.model2.WorkoutListEntry;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    /**
     * The id and day go into a WorkoutData wrapped in a WorkoutListData; the name is "Course "
     * plus the id, for example "Course 1290".
     */
    private static CourseActivity course(long id, int day) {
        WorkoutData data = new WorkoutData();
        data.id = id;
        data.day = day;
        data.name = "Course " + id;
        WorkoutListData list = new WorkoutListData();
        list.workoutDataList.add(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("", list);
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    /** Course page: opened on a day, it loads the day's workout, and starting opens the player on that day from its source. */
    @Test
    public void startOpensPlayerWithCourseDay() throws Exception {
        CourseActivity activity = course(1290L, 1);
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each
        // time so results posted back are delivered; it stops as soon as the workout is set.
        for (int i = 0; i < 100 && activity.getWorkoutVo() == null; i++) { // the workout is read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        assertFalse(activity.getWorkoutVo().dataList.isEmpty());
        // 1129 is read back as the player's source-type extra, with -1 as the default when that
        // extra is missing.
        activity.setSourceType(1129);

        activity.openActionActivity();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), player.getComponent().getClassName());
        WorkoutListEntry record = (WorkoutListEntry) player.getSerializableExtra(ActionActivity.EXTRA_RECORD);
        // The record carries the course id in timestamp and the day in count: 1290 and 1 here.
        assertEquals(1290L, record.timestamp);
        assertEquals(1, record.count);
        assertEquals(1129, player.getIntExtra(ActionActivity.EXTRA_SOURCE_TYPE, -1));
    }

    /** Course lock for an unpaid user: the basic plan is open for its first three days, other courses are locked. */
    @Test
    public void unpaidLockFollowsFreeDays() {
        // Days are checked on both sides of the limit, 2 open and 3 locked, and id 5000 is locked
        // even at day 0.
        assertFalse(course(1290L, 2).computeLocked());
        assertTrue(course(1290L, 3).computeLocked());
        assertTrue(course(5000L, 0).computeLocked());
    }

    /** Course start button: after a finished course's restart button moves on to "resume", a tap resumes. */
    @Test
    public void startButtonFollowsItsStateAfterRestart() {
        CourseActivity activity = course(1290L, 1);
        List<String> taps = new ArrayList<>();
        ActionButtonHolder button = new ActionButtonHolder(activity, 100, new FrameLayout(activity), true,
                new ActionButtonHolder.ProgressListener() {
                    @Override public void start() { taps.add("start"); }
                    @Override public void onPlay() { taps.add("play"); }
                    @Override public void onResume() { taps.add("resume"); }
                    @Override public void onStop() { taps.add("stop"); }
                    @Override public void onFinish() { taps.add("finish"); }
                });

        // After setType(0) then setType(1), the tap must reach only onPlay; a list of exactly one
        // "play" proves no other callback fired.
        button.setType(0);
        button.setType(1);
        button.getContentView().findViewById(R.id.btn_start).performClick();

        assertEquals(List.of("play"), taps);
    }
}
