package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

    /** The scan button of the scan tab opens the cosmetic scanner, marked as opened from the tab. */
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

    /**
     * The scan tab's pager names its two pages after their titles, holds the saved products first
     * and the recently scanned ones second, and a tab opens its page; shown, its first page stops on Room.
     */
    @Test
    public void pagerHoldsSavedThenRecentProducts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainTabFragment tab = new MainTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(tab, "scan").commitNow();

        assertSame(tab.pagerAdapter, tab.viewPager.getAdapter());
        assertEquals(2, tab.tabLayout.getTabCount());
        assertEquals(activity.getString(tab.tabTitleIds.get(0)), tab.tabLayout.getTabAt(0).getText().toString());
        assertEquals(activity.getString(tab.tabTitleIds.get(1)), tab.tabLayout.getTabAt(1).getText().toString());
        assertTrue(tab.pagerAdapter.createFragment(0) instanceof CosmeticListFragment);
        assertTrue(tab.pagerAdapter.createFragment(1) instanceof RecentCosmeticsFragment);

        tab.tabLayout.getTabAt(1).select();
        assertEquals(1, tab.viewPager.getCurrentItem());

        // shown on screen, the tab attaches its first page, which stops on the hidden name of the cosmetics database
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainTabFragment()).commitNow();
        Exception stop = assertThrows(IllegalArgumentException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(stop.getMessage().contains("empty name"));
    }
}
