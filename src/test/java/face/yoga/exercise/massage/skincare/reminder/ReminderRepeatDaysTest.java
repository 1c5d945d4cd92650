/*
 * Checks how a reminder's repeat days and its time decide whether it fires at a given moment.
 * Moments are built from the current week's calendar with only the day, hour and minute set.
 */
package face.yoga.exercise.massage.skincare.reminder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Test;

public class ReminderRepeatDaysTest {

    /**
     * Seconds and milliseconds stay as they are now, so the check must match on the hour and
     * minute alone.
     */
    private static long at(int dayOfWeek, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time.getTimeInMillis();
    }

    /** A Monday and Wednesday reminder fires at its time on those days only; one without days fires on any day. */
    @Test
    public void reminderFiresOnItsRepeatDays() {
        ReminderItem item = new ReminderItem();
        item.hour = 8;
        item.minute = 15;
        item.isSelected = true;
        // Indices 1 and 3 stand for Monday and Wednesday, as the assertions below expect:
        // Calendar.MONDAY is 2 and Calendar.WEDNESDAY is 4, one more than each index.
        item.repeat[1] = true;
        item.repeat[3] = true;

        assertTrue(item.shouldShowInTime(null, at(Calendar.MONDAY, 8, 15)));
        assertTrue(item.shouldShowInTime(null, at(Calendar.WEDNESDAY, 8, 15)));
        assertFalse(item.shouldShowInTime(null, at(Calendar.SUNDAY, 8, 15)));
        // Right day, wrong hour: a repeat day alone is not enough to fire.
        assertFalse(item.shouldShowInTime(null, at(Calendar.MONDAY, 9, 15)));

        // A fresh array of seven false values means no repeat day is chosen, and Sunday, rejected
        // above, now fires.
        item.repeat = new boolean[7];
        assertTrue(item.shouldShowInTime(null, at(Calendar.SUNDAY, 8, 15)));
    }
}
