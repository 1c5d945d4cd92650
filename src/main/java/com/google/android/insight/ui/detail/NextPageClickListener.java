/*
 * Advances an article in the detail pager by one page. It resets the progress stored for the
 * pager's current item in the activity's pageProgress, then rebinds the same container either to
 * the next article page or, after the last page, to the finish page, reusing the views captured at
 * construction.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import model.Article;
import widget.RoundedProgressView;

public final class NextPageClickListener implements View.OnClickListener {
    /**
     * Index of the article page shown when this listener was made; the target page is position +
     * 1.
     */
    public final int position;
    /**
     * Passed through unchanged to either rebind, like the captured views.
     */
    public final int count;
    public final View pageView;
    public final ViewGroup container;
    public final Article item;
    public final ImageView stateIcon;
    public final ImageView toggleIcon;
    public final ImageView dislikeIcon;
    public final RoundedProgressView[] progressBars;
    public final ArticlePagerAdapter host;

    public NextPageClickListener(int position, int count, View pageView, ViewGroup container, ImageView stateIcon, ImageView toggleIcon, ImageView dislikeIcon, ArticlePagerAdapter host, Article item, RoundedProgressView[] progressBars) {
        this.host = host;
        this.position = position;
        this.item = item;
        this.count = count;
        this.container = container;
        this.stateIcon = stateIcon;
        this.toggleIcon = toggleIcon;
        this.dislikeIcon = dislikeIcon;
        this.pageView = pageView;
        this.progressBars = progressBars;
    }

    @Override
    public final void onClick(View view) {
        ArticlePagerAdapter adapter = this.host;
        adapter.activity.pageProgress[adapter.pager.getCurrentItem()] = 0.0f;
        // With 5 pages, positions 0 to 3 go to article pages 1 to 4, and position 4 goes to the
        // finish page with index 5.
        if (this.position < this.item.pages.size() - 1) {
            adapter.bindArticleView(this.count, this.container, this.item, this.position + 1, this.stateIcon, this.toggleIcon, this.dislikeIcon, this.pageView, this.progressBars);
        } else {
            adapter.bindFinishPage(this.count, this.container, this.item, this.position + 1, this.stateIcon, this.toggleIcon, this.dislikeIcon, this.pageView, this.progressBars);
        }
    }
}
