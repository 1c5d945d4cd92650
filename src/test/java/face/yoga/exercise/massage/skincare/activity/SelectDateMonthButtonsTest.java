package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectDateMonthButtonsTest {

    /** D4: on the current month only the previous-month button works; it shows the month before, and next comes back. */
    @Test
    public void previousAndNextButtonsPageTheirWay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class);
        intent.putExtra(SelectDateActivity.selectedTimeExtra, System.currentTimeMillis());
        SelectDateActivity picker = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int current = picker.getDatePager().getCurrentItem();
        assertFalse(picker.findViewById(R.id.next_button).isEnabled());
        assertTrue(picker.findViewById(R.id.prev_button).isEnabled());

        picker.findViewById(R.id.prev_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(current - 1, picker.getDatePager().getCurrentItem());

        picker.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(current, picker.getDatePager().getCurrentItem());
    }
}
