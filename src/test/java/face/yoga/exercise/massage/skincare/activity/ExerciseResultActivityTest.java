package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

/**
 * Created on a finished day, the result page plays its entrance animation, whose name is hidden, and
 * Lottie's failure to parse it ends the page; so its buttons run on an attached page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseResultActivityTest {

    /** Workout result: the reminder card opens reminders for the finished plan; "done" closes the result into the history. */
    @Test
    public void reminderCardAndDoneButton() {
        ExerciseResultActivity activity = Robolectric.buildActivity(ExerciseResultActivity.class).get();
        WorkoutListEntry course = new WorkoutListEntry();
        course.timestamp = 1290L;
        course.count = 3;
        activity.setCourse(course);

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

    /**
     * Opened without a course, the result page closes while being created and is destroyed cleanly;
     * a page finished in onCreate is never resumed, so it goes straight from create to destroy.
     */
    @Test
    public void closesWithoutCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseResultActivity.class);
        ActivityController<ExerciseResultActivity> controller =
                Robolectric.buildActivity(ExerciseResultActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
