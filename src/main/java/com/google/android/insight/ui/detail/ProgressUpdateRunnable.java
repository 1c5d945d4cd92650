/*
 * Runs one of two page steps for the article at position, chosen by updateAll. When updateAll is
 * false, it sets each progress bar's target: full for pages before the holder's index, empty for
 * pages after it, and a fraction for the current page. When updateAll is true, it advances the
 * holder to the next page, or to the finish page after the last one.
 */
package com.google.android.insight.ui.detail;

import app.util6.AppConfig;

/** Either updates the page progress bars or moves on to the next page of the article. */
public final class ProgressUpdateRunnable implements Runnable {
    public final int position;
    public final boolean updateAll;
    public final ArticlePagerAdapter.PageHolder state;

    public final ArticlePagerAdapter detail;

    public ProgressUpdateRunnable(ArticlePagerAdapter detail, boolean updateAll, ArticlePagerAdapter.PageHolder state, int position) {
        this.detail = detail;
        this.updateAll = updateAll;
        this.state = state;
        this.position = position;
    }

    @Override
    public void run() {
        ArticlePagerAdapter detail = this.detail;
        detail.getClass();
        if (!this.updateAll) {
            // Each bar is compared with state.index. With 4 bars and index 1, bar 0 gets 100, bars
            // 2 and 3 get 0, and bar 1 gets the ratio below.
            for (int i = 0; i < state.progressBars.length; i++) {
                if (i < state.index) {
                    state.progressBars[i].setTargetProgress(100.0f);
                } else if (i > state.index) {
                    state.progressBars[i].setTargetProgress(0.0f);
                } else {
                    // The current page's target is the stored progress for the pager's current
                    // item divided by the page width. For example, progress 540 and width 1080
                    // give 0.5.
                    state.progressBars[i].setTargetProgress(detail.activity.pageProgress[detail.pager.getCurrentItem()] / AppConfig.getInstance().getPageWidth(detail.activity));
                }
            }
            // Returning here keeps the progress-only pass from also advancing the page.
            return;
        }
        // With 3 pages, index 0 or 1 binds page index + 1. Index 2, the last page, binds the
        // finish page with index 3, one past the last page.
        if (state.index < detail.articles.get(position).pages.size() - 1) {
            detail.bindArticleView(position, state.container,
                    detail.articles.get(position), state.index + 1,
                    state.upButton, state.downButton, state.thumbs, state.root, state.progressBars);
        } else {
            detail.bindFinishPage(position, state.container,
                    detail.articles.get(position), state.index + 1,
                    state.upButton, state.downButton, state.thumbs, state.root, state.progressBars);
        }
    }
}
