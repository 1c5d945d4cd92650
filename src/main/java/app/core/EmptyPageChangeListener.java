package app.core;

import androidx.viewpager2.widget.ViewPager2;

public class EmptyPageChangeListener extends ViewPager2.e_2 {
    @Override
    public final void a(int position) {

    }

    @Override
    public final void b(int position, float positionOffset, int positionOffsetPixels) {

    }
}
