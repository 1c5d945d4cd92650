/*
 * Jumps the current article straight to its last page. It clears the stored progress of the
 * pager's current item, then rebinds the article's views at the last page index. All the views the
 * adapter needs are captured at construction and passed through unchanged.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import model.Article;
import widget.RoundedProgressView;

/** Resets the current page progress and jumps to the last page of the article. */
public final class NextPageClickListener2 implements View.OnClickListener {
    public final Article article;
    public final int position;
    public final ImageView icon1;
    public final ViewGroup container;
    public final ImageView icon2;
    public final ImageView icon3;
    public final View view;
    public final RoundedProgressView[] progressIndicators;

    public final ArticlePagerAdapter detail;

    public NextPageClickListener2(ArticlePagerAdapter detail, int position, ViewGroup container, Article article,
                                  ImageView icon1, ImageView icon2, ImageView icon3, View view,
                                  RoundedProgressView[] progressIndicators) {
        this.detail = detail;
        this.position = position;
        this.container = container;
        this.article = article;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.view = view;
        this.progressIndicators = progressIndicators;
    }

    @Override
    public void onClick(View view) {
        ArticlePagerAdapter detail = this.detail;
        int currentItem = detail.pager.getCurrentItem();
        ArticleDetailActivity host = detail.activity;
        // The progress slot is indexed by the pager's current item, not by the captured position.
        // Clearing it makes the progress read for that item start from zero.
        host.pageProgress[currentItem] = 0.0f;
        // The page index is the last one, pages.size() - 1. An article with 4 pages is bound at
        // page index 3.
        detail.bindArticleView(this.position, this.container, this.article, this.article.pages.size() - 1,
                this.icon1, this.icon2, this.icon3, this.view, this.progressIndicators);
    }
}
