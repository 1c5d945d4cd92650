/*
 * Checks that the detail tab pager gives a new fragment to a page it dropped after the user moved
 * away, instead of the destroyed one. Each move is done by hand: the item is set without smooth
 * scrolling, the pager is measured and laid out at 400x800, and the main looper is drained so the
 * fragment transactions finish.
 */
package app.cosmetics.list;

import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.model2.RiskPie;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailPagerAdapterTest {

    private static void showPage(ViewPager2 pager, int page) {
        pager.setCurrentItem(page, false);
        // Without an exact measure and layout the pager would not bind the page at the new
        // position.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tab the pager dropped after the user moved away gets a new fragment when shown again, not the destroyed one. */
    @Test
    public void droppedPageComesBackAsNewFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, 800));
        List<Serializable> tabs = new ArrayList<>();
        for (int i = 0; i < 6; i++) tabs.add(new RiskPie(i, 0, 10f, Collections.emptyList(), 0f));
        pager.setAdapter(new DetailPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), tabs, false));
        showPage(pager, 0);
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so "f0" is
        // the first tab.
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("f0");

        // Walking through all six tabs moves the first tab out of the range the pager keeps, so
        // its fragment is removed.
        for (int page = 1; page < 6; page++) showPage(pager, page);
        showPage(pager, 0);

        // After coming back, the fragment tagged "f0" must be a different object from the first
        // one.
        assertNotSame(first, activity.getSupportFragmentManager().findFragmentByTag("f0"));
    }
}
