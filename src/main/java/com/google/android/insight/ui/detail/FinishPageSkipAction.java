package com.google.android.insight.ui.detail;

import androidx.viewpager.widget.ViewPager;

/** The finish page's "next" action, by kind: 0 turns the pager to the next article. */
public final class FinishPageSkipAction implements Runnable {
    public final ArticlePagerAdapter adapter;
    public final int kind;

    public FinishPageSkipAction(ArticlePagerAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ViewPager pager = adapter.pager;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}
