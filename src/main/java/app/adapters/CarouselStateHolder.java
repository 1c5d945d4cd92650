package app.adapters;

public final class CarouselStateHolder {
    public final GenePlanPagerAdapter.PagerViewHolder holder;

    public CarouselStateHolder(GenePlanPagerAdapter.PagerViewHolder pagerViewHolder) {
        this.holder = pagerViewHolder;
    }
}
