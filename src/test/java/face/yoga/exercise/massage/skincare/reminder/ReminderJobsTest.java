/*
 * Robolectric tests of the reminder path: the receiver with reminders muted and unmuted, and two
 * job services that pass a stored action on to that receiver as a broadcast. Reminder muting is a
 * flag on the shared AlarmSettings singleton, so each test that sets it relies on the @After hook
 * to clear it again. Broadcasts are read back from the application's shadow.
 */
package face.yoga.exercise.massage.skincare.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.PersistableBundle;
import app.log2.AlarmSettings;
import app.log2.SettingsPrefs;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unmute() {
        // AlarmSettings is a singleton that lives across tests in the same JVM, so a muted flag
        // left behind would silently skip reminders in later tests.
        AlarmSettings.getInstance().remindersMuted = false;
    }

    private static JobParameters jobWith(int jobId, PersistableBundle extras) {
        // Only the job id and the extras matter to these services; every other JobParameters
        // argument is left null, zero or false.
        return new JobParameters(null, null, jobId, extras, null, null, 0, false, false, false, null, null, null);
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns the most recent broadcast, or null when nothing was sent, so a missing send
        // shows up as a NullPointerException on the next line.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /**
     * A reminder broadcast records the reminder time, then stops on the hidden name of the
     * notification service; with reminders muted it records nothing.
     */
    @Test
    public void reminderRecordsTimeUnlessMuted() {
        // Muting first means the 0L read below shows that nothing was stored, not that the stored
        // time happened to be zero.
        AlarmSettings.getInstance().remindersMuted = true;
        new Receiver().onReceive(app, new Intent("face.yoga.reminder"));
        assertEquals(0L, SettingsPrefs.getLongValue(app, ""));

        AlarmSettings.getInstance().remindersMuted = false;
        assertThrows(NullPointerException.class, () -> new Receiver().onReceive(app, new Intent("face.yoga.reminder")));
        // The stored time must fall within one minute of now; for example, a stamp taken 200 ms
        // earlier gives a difference of 200, well under 60,000.
        assertTrue(System.currentTimeMillis() - SettingsPrefs.getLongValue(app, "") < 60_000L);
    }

    /** The "exercise later" job sends its stored reminder on to the receiver. */
    @Test
    public void exerciseLaterJobResendsReminder() {
        PersistableBundle extras = new PersistableBundle();
        // The action to resend is stored as a string in the job's extras; the broadcast checked
        // below must carry it unchanged.
        extras.putString("", "face.yoga.reminder.later");
        ExerciseLaterJobService service = Robolectric.setupService(ExerciseLaterJobService.class);

        // Returning false is the JobService contract for work that is already done when onStartJob
        // returns, so no jobFinished call is expected.
        assertFalse(service.onStartJob(jobWith(3, extras)));

        Intent sent = lastBroadcast();
        assertEquals(Receiver.class.getName(), sent.getComponent().getClassName());
        assertEquals("face.yoga.reminder.later", sent.getAction());
    }

    /** The reminder job hands its scheduled reminder to the receiver. */
    @Test
    public void reminderJobHandsReminderToReceiver() {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("", "face.yoga.reminder.daily");
        ReminderJobService service = Robolectric.setupService(ReminderJobService.class);

        // A different job id from the "later" job; this service is expected to send its action on
        // in the same way.
        assertFalse(service.onStartJob(jobWith(2048, extras)));

        Intent sent = lastBroadcast();
        assertEquals(Receiver.class.getName(), sent.getComponent().getClassName());
        assertEquals("face.yoga.reminder.daily", sent.getAction());
    }
}
