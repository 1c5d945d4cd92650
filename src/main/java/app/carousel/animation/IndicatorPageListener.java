package app.carousel.animation;

import androidx.viewpager2.widget.ViewPager2;

import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final ViewPagerLineIndicator2 indicator;

    public IndicatorPageListener(ViewPagerLineIndicator2 indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageSelected(int position) {
        ViewPagerLineIndicator2 indicator = this.indicator;
        indicator.currentPosition = position;
        indicator.invalidate();
    }
}
