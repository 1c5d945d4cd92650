/*
 * ViewPager2 callback that seals both scroll callbacks as no-ops, so subclasses can override only
 * onPageSelected.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

public class EmptyPageChangeListener extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageScrollStateChanged(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
