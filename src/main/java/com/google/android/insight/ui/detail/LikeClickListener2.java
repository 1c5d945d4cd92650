/*
 * Handles a tap on the article's like icon. It chooses the new icon from the like state before the
 * tap. It logs "insight_like" only when the article was not liked yet, then flips the stored like
 * state through AppConfig.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.widget.ImageView;

import model.Article;
import app.util6.AppConfig;
import app.util6.FeedbackUtils;

/** Like icon click listener. */
public final class LikeClickListener2 implements View.OnClickListener {
    public final Article article;
    public final ImageView likeIcon;

    public final ArticlePagerAdapter detail;

    public LikeClickListener2(ArticlePagerAdapter detail, Article article, ImageView likeIcon) {
        this.detail = detail;
        this.article = article;
        this.likeIcon = likeIcon;
    }

    @Override
    public void onClick(View view) {
        ArticlePagerAdapter detailAdapter = this.detail;
        detailAdapter.getClass();
        AppConfig config = AppConfig.getInstance();
        Article article = this.article;
        ArticleDetailActivity host = detailAdapter.activity;
        // This must be checked before toggleLike runs. A liked article gets the first icon, logs
        // nothing, and becomes unliked.
        if (config.isLiked(article.id, host)) {
            this.likeIcon.setImageResource(2131232327);
        } else {
            FeedbackUtils.handleInsightAction(host, "insight_like", "id_" + this.article.id);
            this.likeIcon.setImageResource(2131232329);
        }
        // The toggle runs after the icon update on both branches, so every tap flips the state
        // exactly once.
        AppConfig.getInstance().toggleLike(this.article.id, host);
    }
}
