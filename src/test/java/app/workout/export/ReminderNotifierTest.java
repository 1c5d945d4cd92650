/*
 * Checks that the reminder notification's title and text change wording with how long ago the last
 * reminder time was stored. Both getters get false for their two flags in each call, so the stored
 * time is the only thing that differs between the two halves.
 */
package app.workout.export;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.log2.SettingsPrefs;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotifierTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** After three or more days without a reminder the notification asks the user to come back. */
    @Test
    public void reminderWordingFollowsDaysSinceLastReminder() {
        long day = 24L * 60 * 60 * 1000;
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. Storing a time four days back puts the
        // gap past the three-day mark, so the inactive strings are expected.
        SettingsPrefs.putLongAndNotify(app, "", System.currentTimeMillis() - 4 * day);
        assertEquals(app.getString(R.string.reminder_title_inactive), ReminderNotifier.getReminderTitle(app, false, false));
        assertEquals(app.getString(R.string.reminder_text_inactive), ReminderNotifier.getReminderText(app, false, false));

        // Storing a time one day back falls under that mark, so the same calls must now give the
        // ordinary wording.
        SettingsPrefs.putLongAndNotify(app, "", System.currentTimeMillis() - day);
        assertEquals(app.getString(R.string.reminder_title), ReminderNotifier.getReminderTitle(app, false, false));
        assertEquals(app.getString(R.string.reminder_text), ReminderNotifier.getReminderText(app, false, false));
    }
}
