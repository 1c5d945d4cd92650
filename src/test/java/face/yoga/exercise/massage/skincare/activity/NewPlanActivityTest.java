package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model2.AdItem;
import app.model2.DayEntry;
import app.model2.DayFoldGroup;
import app.workout.progress.DayProgressModel2;
import com.google.gson.avo.DayVo;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new plan page checks the app's signature when it is created, so it is only attached here. */
@RunWith(RobolectricTestRunner.class)
public class NewPlanActivityTest {

    /** With the ad row after the selected first day, finishing day 3 marks day 3's row, not day 2's. */
    @Test
    public void dayStateSkipsAdRowOfWeek() {
        NewPlanActivity plan = Robolectric.buildActivity(NewPlanActivity.class).get();
        plan.planModel = new DayProgressModel2(0, plan); // no plan days here: day 1 is selected
        ArrayList<Object> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            DayEntry entry = new DayEntry();
            entry.day = new DayVo();
            entry.day.name = String.valueOf(i);
            days.add(entry);
        }
        plan.getItems().add("intro");
        plan.getItems().add("source");
        plan.getItems().add(new DayFoldGroup(1, days, false));
        plan.addPlaceholderItem(false);
        assertTrue(days.get(1) instanceof AdItem);

        NewPlanActivity.updateDayState(plan, 2, true, 3);

        DayEntry third = (DayEntry) days.get(3);
        assertEquals("3", third.day.name);
        assertTrue(third.done);
        assertEquals(3, third.count);
        DayEntry second = (DayEntry) days.get(2);
        assertFalse(second.done);
        assertEquals(0, second.count);
    }
}
