/*
 * Lifecycle hook that, on destroy, stops the pager holder's timed page advance.
 */
package app.adapters;

import app.generating.LifecycleCallback;

public final class CarouselLifecycleObserver implements LifecycleCallback {
    public final GenePlanPagerAdapter.PagerViewHolder holder;

    public CarouselLifecycleObserver(GenePlanPagerAdapter.PagerViewHolder pagerViewHolder) {
        this.holder = pagerViewHolder;
    }

    @Override
    public void onDestroy() {
        GenePlanPagerAdapter.PagerViewHolder pagerViewHolder = this.holder;
        // Setting autoAdvance keeps GuideIndicatorPageListener from queuing ADVANCE_MSG again.
        pagerViewHolder.autoAdvance = true;
        // A null token removes every queued callback and message on this handler.
        pagerViewHolder.handler.removeCallbacksAndMessages(null);
    }
}
