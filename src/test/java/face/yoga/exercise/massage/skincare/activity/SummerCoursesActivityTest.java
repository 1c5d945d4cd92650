package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The summer collection runs the signature check as it builds its views, so it is only attached here. */
@RunWith(RobolectricTestRunner.class)
public class SummerCoursesActivityTest {

    /** Back from a summer collection opened from a notice (source 1138) returns to the main screen's tab 3. */
    @Test
    public void backFromNoticeReturnsToMainTab() {
        SummerCoursesActivity fromNotice = Robolectric.buildActivity(SummerCoursesActivity.class).get();
        fromNotice.setSrc(1138);
        assertTrue(fromNotice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent main = shadowOf(fromNotice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("tab", -1));
        assertTrue(fromNotice.isFinishing());

        SummerCoursesActivity fromList = Robolectric.buildActivity(SummerCoursesActivity.class).get();
        fromList.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(fromList).getNextStartedActivity());
        assertTrue(fromList.isFinishing());
    }
}
