/*
 * Handles a tap on the article's like icon from the second icon set. It reads the stored like
 * state first. It sets the icon from that old state and logs an "insight_like" event only when the
 * article was not yet liked. Only then does it flip the stored state.
 */
package com.google.android.insight.ui.detail;

import android.view.View;
import android.widget.ImageView;

import model.Article;
import app.util6.AppConfig;
import app.util6.FeedbackUtils;

/** Like icon click listener using the second set of icons. */
public final class DislikeClickListener implements View.OnClickListener {
    public final Article article;
    public final ImageView dislikeIcon;

    public final ArticlePagerAdapter detail;

    public DislikeClickListener(ArticlePagerAdapter detail, Article article, ImageView dislikeIcon) {
        this.detail = detail;
        this.article = article;
        this.dislikeIcon = dislikeIcon;
    }

    @Override
    public void onClick(View view) {
        ArticlePagerAdapter detailAdapter = this.detail;
        detailAdapter.getClass();
        AppConfig config = AppConfig.getInstance();
        Article article = this.article;
        ArticleDetailActivity host = detailAdapter.activity;
        // The state is read before toggleLike below, so this branch follows the state from before
        // the tap. A liked article gets the first icon and is then unliked, with no event logged.
        if (config.isLiked(article.id, host)) {
            this.dislikeIcon.setImageResource(2131232328);
        } else {
            FeedbackUtils.handleInsightAction(host, "insight_like", "id_" + this.article.id);
            this.dislikeIcon.setImageResource(2131232330);
        }
        // The toggle must come after the branch. Doing it first would invert which icon is shown.
        AppConfig.getInstance().toggleLike(this.article.id, host);
    }
}
