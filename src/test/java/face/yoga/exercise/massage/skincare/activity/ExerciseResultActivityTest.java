package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.callbacks.ResultActionListener;
import app.callbacks.ResultClickListener;
import app.log2.ParcelRecord;
import app.model2.WorkoutListEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseResultActivityTest {

    /** Workout result: opened on a finished day, the reminder card opens reminders for the finished plan; "done" closes the result into the history. */
    @Test
    public void reminderCardAndDoneButton() {
        WorkoutListEntry course = new WorkoutListEntry();
        course.timestamp = 1290L;
        course.count = 3;
        Intent finished = new Intent(RuntimeEnvironment.getApplication(), ExerciseResultActivity.class).putExtra("", course);
        ExerciseResultActivity activity = Robolectric.buildActivity(ExerciseResultActivity.class, finished).setup().get();
        assertFalse(activity.isFinishing());

        new ResultClickListener(activity, 0).onClick(new View(activity));
        Intent reminder = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), reminder.getComponent().getClassName());
        ParcelRecord record = reminder.getParcelableExtra(ReminderActivity.Companion.getEXTRA_REMINDER());
        assertEquals(0, record.getCode());
        assertEquals("1290", record.getLabel());
        assertEquals(Integer.valueOf(3), record.getExtra());

        new ResultActionListener(activity, 0).onClick(new View(activity));
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
