/*
 * Robolectric tests of the daily video course page. The first test puts a one-day WorkoutListData
 * into the intent, runs the full setup, and supplies an empty WorkoutVo with the same id. It then
 * calls startPractice twice and expects exactly one TipActivity launch, with request code 1000.
 * The second test opens the page with no list extra and expects it to finish during onCreate.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoCourseActivityTest {

    /** Daily video course: opened on a day, "start practice" shows the tips page first (result 1000), and only once for repeated taps. */
    @Test
    public void startPracticeShowsTipsOnce() {
        WorkoutData day = new WorkoutData();
        day.id = 1290L;
        day.day = 1;
        day.name = "Day 1";
        WorkoutListData list = new WorkoutListData();
        list.workoutDataList.add(day);
        // The day list is attached under the extra key as written, and the activity takes its
        // current day (id 1290) from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCourseActivity.class).putExtra("", list);
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1290L, activity.getWorkoutData().id);
        // The WorkoutVo is created with empty collections and the day's id, which gives
        // startPractice workout data without loading any.
        activity.setWorkoutVo(new WorkoutVo(1290L, new ArrayList<>(), new HashMap<>(), new HashMap<>()));

        activity.startPractice(false);
        // The second call stands in for a repeated tap and must not queue a second launch.
        activity.startPractice(false);

        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult removes the entry it returns, so the following call
        // yields null only if no second screen was started.
        ShadowActivity.IntentForResult tips = shadow.getNextStartedActivityForResult();
        assertEquals(TipActivity.class.getName(), tips.intent.getComponent().getClassName());
        assertEquals(1000, tips.requestCode);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    /** Opened without its list of days, the course page closes. */
    @Test
    public void closesWithoutDayList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCourseActivity.class);
        // Only create() runs, so finishing is checked straight after onCreate, where the missing
        // list is handled.
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
