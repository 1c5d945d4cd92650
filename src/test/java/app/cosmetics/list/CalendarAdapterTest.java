package app.cosmetics.list;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private static int dayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The plan calendar shows its first three weeks, then the last one: its start and end markers sit on the first and the 39th day. */
    @Test
    public void markersSitOnFirstAndLastPlanDay() {
        Calendar start = Calendar.getInstance();
        start.set(2025, Calendar.JANUARY, 13, 9, 0); // a Monday; the 39th day is Thursday 20 February
        CalendarAdapter adapter = new CalendarAdapter(start);

        assertEquals(28, adapter.getItemCount());
        assertEquals(13, dayOfMonth(adapter.getDays().get(adapter.getLeadingDays())));
        assertEquals(20, dayOfMonth(adapter.getDays().get(adapter.getItemCount() - 8 + adapter.getLastWeekday())));
    }
}
