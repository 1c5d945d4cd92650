/*
 * Robolectric tests of the onboarding reminder screen. They check the default ReminderItem, toggle
 * repeat days by clicking their rows, and read the hour and AM/PM pickers under 24-hour and
 * 12-hour system clock settings. The last test clicks next, polls the main looper until a screen
 * starts, and checks the FirstWorkoutActivity intent, its workout list, the one saved reminder,
 * and finishing.
 */
package face.yoga.exercise.massage.skincare.activity.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import app.log2.ReminderStore;
import app.strings.StringCodec;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity;
import face.yoga.exercise.massage.skincare.reminder.ReminderItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideReminderActivityTest {

    /** The onboarding reminder starts at 20:00 on five days, and tapping a day row switches that day. */
    @Test
    public void defaultReminderAndDayToggle() {
        GuideReminderActivity activity = Robolectric.buildActivity(GuideReminderActivity.class).setup().get();
        ReminderItem item = activity.getReminderItem();
        assertEquals(20, item.hour);
        assertEquals(0, item.minute);
        // The repeat array holds seven flags, and five are on by default; index order follows
        // ReminderItem.
        assertArrayEquals(new boolean[] {true, true, false, true, true, true, false}, item.repeat);

        // Each row click flips its own day: row 2 turns index 2 from false to true, and row 0
        // turns index 0 from true to false.
        activity.findViewById(R.id.repeat_row_2).performClick();
        activity.findViewById(R.id.repeat_row_0).performClick();

        assertTrue(item.repeat[2]);
        assertEquals(false, item.repeat[0]);
    }

    /** 20:00 shows as 20 on a 24-hour clock, and as 8 with PM on a 12-hour clock. */
    @Test
    public void defaultTimeFollowsClockFormat() {
        // The clock format is read when the activity is built, so the setting is written before
        // each build.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        GuideReminderActivity h24 = Robolectric.buildActivity(GuideReminderActivity.class).setup().get();
        assertEquals(20, h24.getHourPicker().getValue());
        assertEquals(View.GONE, h24.getAmPmPicker().getVisibility());

        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        GuideReminderActivity h12 = Robolectric.buildActivity(GuideReminderActivity.class).setup().get();
        // On a 12-hour clock 20:00 becomes 20 - 12 = 8, with the AM/PM picker shown and set to 1
        // for PM.
        assertEquals(8, h12.getHourPicker().getValue());
        assertEquals(View.VISIBLE, h12.getAmPmPicker().getVisibility());
        assertEquals(1, h12.getAmPmPicker().getValue());
    }

    /** "next" keeps the picked reminder and goes on to the first workout (1302), closing the screen. */
    @Test
    public void nextSavesReminderAndOpensFirstWorkout() throws Exception {
        GuideReminderActivity activity = Robolectric.buildActivity(GuideReminderActivity.class).setup().get();
        activity.findViewById(R.id.next_button).performClick();

        Intent next = null;
        // Polling allows up to 100 tries of 50 ms, about 5 seconds. Each round idles the main
        // looper so that the result posted back from the worker thread runs. If nothing starts in
        // that time, next stays null and getComponent throws.
        for (int i = 0; i < 100 && next == null; i++) { // the workout is read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(FirstWorkoutActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is produced by StringCodec at run time, and the list found under it must
        // start with workout 1302.
        WorkoutListData list = (WorkoutListData) next.getSerializableExtra(StringCodec.decode("", ""));
        assertEquals(1302L, list.workoutDataList.get(0).getId());
        // ReminderStore.INSTANCE is a shared singleton, and after next it holds the one reminder
        // picked on this screen.
        assertEquals(1, ReminderStore.INSTANCE.getReminders().size());
        assertTrue(activity.isFinishing());
    }
}
