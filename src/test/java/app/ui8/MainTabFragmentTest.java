package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabFragmentTest {

    /** E1: the scan button of the scan tab opens the cosmetic scanner, marked as opened from the tab. */
    @Test
    public void scanButtonOpensScanner() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        MainTabFragment tab = new MainTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(tab, "scan").commitNow();

        new ScanClickListener(tab).onClick(new View(activity));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanCosmeticActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(NetUtils.decodeString("", ""), -1));
    }
}
