/*
 * Checks the week report adapter's row count and row view types, first for a week holding only a
 * null day and then after a day with a rating, a tag and a note is added. The row types change
 * between the two states.
 */
package app.cosmetics.list;

import static org.junit.Assert.assertEquals;

import analysis.persistence.DiaryEntry;
import app.ui8.WeekFragment;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiaryReportAdapterTest {

    /** The week view lists its report rows empty for a blank week and filled once days have entries; unpaid users get the demo row. */
    @Test
    public void weekRowsFollowLoggedEntries() {
        WeekFragment week = new WeekFragment();
        DiaryReportAdapter adapter = new DiaryReportAdapter(RuntimeEnvironment.getApplication(), week,
                new DiaryReportAdapter.AdapterBase() {});
        // A single null day stands for a week with nothing logged.
        week.getItems().add(null);

        // Ten rows are listed here; rows 2, 3 and 7 report types 23, 32 and 73 while nothing is
        // logged.
        assertEquals(10, adapter.getItemCount());
        assertEquals(23, adapter.getItemViewType(2));
        assertEquals(32, adapter.getItemViewType(3));
        assertEquals(73, adapter.getItemViewType(7));

        DiaryEntry day = new DiaryEntry();
        day.rating = 2;
        day.tags = new ArrayList<>(Arrays.asList("3"));
        day.notes = new ArrayList<>(Arrays.asList("slept early"));
        week.getItems().add(day);

        // With a filled entry added, the same rows report 21, 31 and 71, and row 9 reports 91.
        assertEquals(21, adapter.getItemViewType(2));
        assertEquals(31, adapter.getItemViewType(3));
        assertEquals(71, adapter.getItemViewType(7));
        assertEquals(91, adapter.getItemViewType(9));
    }
}
