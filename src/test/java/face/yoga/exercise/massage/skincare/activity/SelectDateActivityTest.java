/*
 * Robolectric tests of the month-paged date picker. The openPicker helper builds the activity with
 * a selected-time extra, runs the full setup and idles the main looper. The no-argument form
 * passes the current time and keeps only the activity. The tests check the list of month keys
 * against the pager's page count and current page, the previous and next buttons, a pause and
 * resume, and the layout of the weekday header row.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import face.yoga.exercise.massage.skincare.R;

@RunWith(RobolectricTestRunner.class)
public class SelectDateActivityTest {

    private static SelectDateActivity openPicker() {
        // Only the activity is returned and the controller is dropped, so callers of this form
        // cannot drive any further lifecycle steps.
        return openPicker(System.currentTimeMillis()).get();
    }

    private static ActivityController<SelectDateActivity> openPicker(long selectedTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class);
        // The extra carries a millisecond timestamp, and the picker opens on the month that
        // contains it.
        intent.putExtra(SelectDateActivity.selectedTimeExtra, selectedTime);
        ActivityController<SelectDateActivity> picker = Robolectric.buildActivity(SelectDateActivity.class, intent).setup();
        // Idling lets the posted pager setup finish before the tests read the current item or the
        // pager's children.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /**
     * The date picker pages through the months from January 2010 to now and opens on the current
     * month's page. (The page's days are drawn from the diary's entries, read from a Room database whose
     * name and schema are hidden, so no day is drawn.)
     */
    @Test
    public void pagesMonthsFrom2010AndOpensOnCurrentMonth() {
        SelectDateActivity picker = openPicker();

        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        List<Long> months = picker.getMonthKeys();
        Calendar now = Calendar.getInstance();
        // Month keys are packed as year*10000 + month*100 + 1. Calendar.MONTH is zero-based, hence
        // the +1: a MONTH value of 2 adds 300, so that key ends in 0301.
        long thisMonth = now.get(Calendar.YEAR) * 10000L + (now.get(Calendar.MONTH) + 1) * 100L + 1;
        // The first key is fixed at the start of 2010 and the last is the current month, so the
        // keys run from oldest to newest.
        assertEquals(Long.valueOf(20100101L), months.get(0));
        assertEquals(Long.valueOf(thisMonth), months.get(months.size() - 1));
        // There is one pager page per month key, and the picker opens on the last index, which is
        // the current month.
        assertEquals(months.size(), picker.getDatePager().getAdapter().getCount());
        assertEquals(months.size() - 1, picker.getDatePager().getCurrentItem());
        assertTrue(picker.getDatePager().getChildCount() > 0);
    }

    /** Given an earlier date, the picker shows that date's month, and still does after a pause. */
    @Test
    public void keepsTheGivenDatesMonthAfterPause() {
        Calendar earlier = Calendar.getInstance();
        // Calendar.add rolls the year over when needed, so three months back from January lands in
        // October of the year before.
        earlier.add(Calendar.MONTH, -3);
        ActivityController<SelectDateActivity> picker = openPicker(earlier.getTimeInMillis());
        // Keys end at the current month, so three months back is index size-1-3 = size-4; with 10
        // keys, the current month is at 9 and the given month at 6.
        int given = picker.get().getMonthKeys().size() - 4;
        assertEquals(given, picker.get().getDatePager().getCurrentItem());

        // Pause then resume runs onResume again, and the test checks that doing so does not move
        // the pager back to the current month.
        picker.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(given, picker.get().getDatePager().getCurrentItem());
    }

    /** On the current month only the previous-month button works; it shows the month before, and next comes back. */
    @Test
    public void previousAndNextButtonsPageTheirWay() {
        SelectDateActivity picker = openPicker();
        int current = picker.getDatePager().getCurrentItem();
        // On the newest page there is no later month, so next is disabled while previous is still
        // enabled.
        assertFalse(picker.findViewById(R.id.next_button).isEnabled());
        assertTrue(picker.findViewById(R.id.prev_button).isEnabled());

        // Previous steps back one page and next returns to where it started. Idling after each
        // click lets the pager settle before its current item is read.
        picker.findViewById(R.id.prev_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(current - 1, picker.getDatePager().getCurrentItem());

        picker.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(current, picker.getDatePager().getCurrentItem());
    }

    /** The weekday names read across in one row, Sunday to Saturday. */
    @Test
    public void weekdaysReadAcross() {
        SelectDateActivity picker = openPicker();
        String[] names = picker.getResources().getStringArray(R.array.weekdays_short);
        // The labels are compared index by index against the string array, so the array's order
        // decides which name each label must show.
        TextView[] labels = {picker.getWeekdayLabel0(), picker.getWeekdayLabel1(), picker.getWeekdayLabel2(),
                picker.getWeekdayLabel3(), picker.getWeekdayLabel4(), picker.getWeekdayLabel5(), picker.getWeekdayLabel6()};
        for (int day = 0; day < 7; day++) {
            TextView label = labels[day];
            assertEquals(names[day], label.getText().toString());
            assertTrue(label.isShown() && label.getWidth() > 0);
            // A shared top edge puts every label in a single row. Each left edge at or past the
            // previous right edge means no overlap and a left-to-right order.
            assertEquals(labels[0].getTop(), label.getTop());
            if (day > 0) {
                assertTrue(label.getLeft() >= labels[day - 1].getRight());
            }
        }
        int[] row = new int[2];
        // Window coordinates let views in different parents be compared; index 1 of the array
        // holds the y position.
        labels[0].getLocationInWindow(row);
        int[] days = new int[2];
        picker.getDatePager().getLocationInWindow(days);
        // The pager's top edge must sit at or below the bottom of the weekday row.
        assertTrue("the days start under the weekday row", days[1] >= row[1] + labels[0].getHeight());
    }
}
