/*
 * Steps back one page within an article in the detail pager, or, on its first page, moves the
 * pager to the previous article. Going back within an article resets the pageProgress of the
 * current pager item and rebinds the same container with the earlier page. At page 0, the pager
 * item is decremented unless it is already the first.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import model.Article;
import widget.RoundedProgressView;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final int position;
    public final int count;
    public final View pageView;
    public final ViewGroup container;
    public final Article item;
    public final ImageView stateIcon;
    public final ImageView toggleIcon;
    public final ImageView dislikeIcon;
    public final RoundedProgressView[] progressBars;
    public final ArticlePagerAdapter host;

    public PreviousPageClickListener(int position, int count, View pageView, ViewGroup container, ImageView stateIcon, ImageView toggleIcon, ImageView dislikeIcon, ArticlePagerAdapter host, Article item, RoundedProgressView[] progressBars) {
        this.host = host;
        this.position = position;
        this.count = count;
        this.container = container;
        this.item = item;
        this.stateIcon = stateIcon;
        this.toggleIcon = toggleIcon;
        this.dislikeIcon = dislikeIcon;
        this.pageView = pageView;
        this.progressBars = progressBars;
    }

    @Override
    public final void onClick(View view) {
        ArticlePagerAdapter adapter = this.host;
        ArticleDetailActivity detail = adapter.activity;
        // position is the shown article page; at 2, the container rebinds to page 1 and progress
        // restarts from 0.
        if (this.position > 0) {
            detail.pageProgress[adapter.pager.getCurrentItem()] = 0.0f;
            adapter.bindArticleView(this.count, this.container, this.item, this.position - 1, this.stateIcon, this.toggleIcon, this.dislikeIcon, this.pageView, this.progressBars);
            return;
        }
        // At page 0 of the first pager item, nothing happens. pageProgress is not reset on this
        // path.
        if (detail.viewPager.getCurrentItem() != 0) {
            ArticleDetailActivity.ReadTrigger trigger = ArticleDetailActivity.ReadTrigger.CLICK;
            ViewPager viewPager = detail.viewPager;
            // Reads the current item again after the check, so the move is exactly one item back.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }
}
