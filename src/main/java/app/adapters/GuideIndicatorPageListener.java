/*
 * Pager listener that keeps a position indicator and the carousel's timed advance in step with the
 * selected page.
 */
package app.adapters;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import face.yoga.exercise.massage.skincare.views.GuideIndicateView;

public final class GuideIndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final GuideIndicateView indicator;
    public final boolean reversed;
    public final GenePlanPagerAdapter.PagerViewHolder holder;

    public GuideIndicatorPageListener(GuideIndicateView guideIndicateView, boolean z, GenePlanPagerAdapter.PagerViewHolder pagerViewHolder) {
        this.indicator = guideIndicateView;
        this.reversed = z;
        this.holder = pagerViewHolder;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        GuideIndicateView indicator = this.indicator;
        if (indicator != null) {
            // When reversed, the index is mirrored as 2 - position: page 0 shows as 2, page 1 as
            // 1, page 2 as 0.
            indicator.setPosition(this.reversed ? 2 - position : position);
        }
        GenePlanPagerAdapter.PagerViewHolder pagerViewHolder = this.holder;
        // Saved on the shared holder even when there is no indicator.
        pagerViewHolder.currentPage = position;
        if (!pagerViewHolder.autoAdvance) {
            Handler handler = pagerViewHolder.handler;
            int i = pagerViewHolder.ADVANCE_MSG;
            // The pending ADVANCE_MSG is dropped before a new one is queued, so each page change
            // restarts a 3000 ms countdown instead of stacking messages; after
            // CarouselLifecycleObserver sets autoAdvance, nothing is queued.
            handler.removeMessages(i);
            handler.sendEmptyMessageDelayed(i, 3000L);
        }
    }
}
