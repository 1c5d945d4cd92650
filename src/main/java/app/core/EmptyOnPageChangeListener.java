/*
 * Base ViewPager listener whose scroll callbacks are final no-ops, leaving subclasses to implement
 * only onPageSelected.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

public abstract class EmptyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }
}
