package app.core;

import static org.junit.Assert.assertEquals;

import app.log2.ReminderStore;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {

    /** The record of shown reminder times keeps today's times only, plus the new one. */
    @Test
    public void shownTimesKeepOnlyToday() {
        long now = System.currentTimeMillis();
        long yesterday = now - 24L * 60 * 60 * 1000;
        ReminderStore.shared.setReminderTimes(Arrays.asList(yesterday, now - 1));

        ReminderScheduler.addReminderTime(now);

        assertEquals(Arrays.asList(now - 1, now), ReminderStore.shared.getReminderTimes());
    }
}
