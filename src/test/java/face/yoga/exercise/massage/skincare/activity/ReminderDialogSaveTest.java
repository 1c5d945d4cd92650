package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.callbacks.ActivityClickListener;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog;
import face.yoga.exercise.massage.skincare.reminder.ReminderItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reminder page checks the app's signature while it builds its views: it is only attached here. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDialogSaveTest {

    /** H6: the Sunday row switches Sunday off, and the dialog's save button keeps the reminder without it. */
    @Test
    public void sundayRowTogglesAndSaveKeepsReminder() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).get();
        new ActivityClickListener(activity, 2).onClick(new View(activity));
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();

        dialog.getRepeatRow0().performClick();
        assertFalse(dialog.getReminder().repeat[0]);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_save).performClick();

        List<ReminderItem> listed = activity.getReminders();
        assertEquals(1, listed.size());
        assertFalse(listed.get(0).repeat[0]);
        assertTrue(listed.get(0).repeat[1]);
    }
}
