package app.adapters;

/**
 * Holds one pager view holder; holder and state are set to the same object.
 */
public final class CarouselStateHolder {
    public final GenePlanPagerAdapter.PagerViewHolder holder;
    public final GenePlanPagerAdapter.PagerViewHolder state;

    public CarouselStateHolder(GenePlanPagerAdapter.PagerViewHolder pagerViewHolder) {
        this.holder = pagerViewHolder;
        this.state = pagerViewHolder;
    }
}
