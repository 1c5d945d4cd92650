package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import app.callbacks.ActivityClickListener;
import app.log2.ReminderStore;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog;
import face.yoga.exercise.massage.skincare.reminder.ReminderItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reminder page. It checks the app's signature while it builds its views, so it is only
 * attached here (not created) and the job is run from its "add reminder" click handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    // Adding a reminder at 7:30 without Sunday in the reminder dialog and pressing its save button
    // lists it as a selected reminder and stores it.
    @Test
    public void addedReminderIsSaved() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).get();
        new ActivityClickListener(activity, 2).onClick(new View(activity));

        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof ReminderDialog);
        ReminderDialog dialog = (ReminderDialog) latest;
        assertEquals("Sat", dialog.getDayLabel6().getText().toString());
        dialog.getHourPicker().setValue(7);
        if (!dialog.is24HourFormat()) {
            dialog.getAmPmPicker().setValue(0);
        }
        dialog.getMinutePicker().setValue(30);
        dialog.getRepeatRow0().performClick();
        dialog.findViewById(R.id.tv_save).performClick();

        List<ReminderItem> listed = activity.getReminders();
        assertEquals(1, listed.size());
        assertEquals(7, listed.get(0).hour);
        assertEquals(30, listed.get(0).minute);
        assertTrue(listed.get(0).isSelected);
        assertFalse(listed.get(0).repeat[0]);
        assertTrue(listed.get(0).repeat[1]);
        assertEquals(1, ReminderStore.INSTANCE.getReminders().size());
    }

    // With repeating on, the Sunday to Saturday rows of the reminder dialog each switch their
    // own day off.
    @Test
    public void weekdayRowsToggleTheirDays() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).get();
        new ActivityClickListener(activity, 2).onClick(new View(activity));
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getRepeatSwitch().isChecked());

        View[] rows = {dialog.getRepeatRow0(), dialog.getRepeatRow1(), dialog.getRepeatRow2(),
                dialog.getRepeatRow3(), dialog.getRepeatRow4(), dialog.getRepeatRow5(), dialog.getRepeatRow6()};
        for (int day = 0; day <= 6; day++) {
            rows[day].performClick();
            assertFalse("day " + day, dialog.getReminder().repeat[day]);
        }
        assertTrue(dialog.isShowing());
    }
}
