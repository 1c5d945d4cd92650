/*
 * Handles a tap on the finish page's feedback action. It always logs an "insight_finishpage_click"
 * event first. If a card provider is registered in ExploreCallbackHolder, it flips two flags on
 * the adapter's host activity. It then sends feedback for the card key "insight_" plus the article
 * id, and resets the flags once sendFeedback returns.
 */
package com.google.android.insight.ui.detail;

import android.view.View;

import app.core.FeedbackHelper;
import app.explore2.ExploreCallbackHolder;
import app.insight.InsightCardProvider;
import model.Article;
import app.text.TextFormatter;
import app.util6.FeedbackUtils;

/** Click listener for the feedback action on an article's finish page. */
public final class FinishPageClickListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;
    public final Article article;

    public final ArticlePagerAdapter detail;

    public FinishPageClickListener(ArticlePagerAdapter detail, ArticleDetailActivity activity, Article article) {
        this.detail = detail;
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        ArticlePagerAdapter detailAdapter = this.detail;
        detailAdapter.getClass();
        StringBuilder builder = new StringBuilder("id_");
        // The screen name is built from the "id_" prefix, the "_feedback" suffix and the article
        // id.
        String screenName = TextFormatter.concat(builder, "_feedback", this.article.id);
        FeedbackUtils.handleInsightAction(this.activity, "insight_finishpage_click", screenName);
        InsightCardProvider cardProvider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
        // Without a registered provider the event is still logged, but the host flags are left
        // untouched and no feedback is sent.
        if (cardProvider == null) {
            return;
        }
        ArticleDetailActivity host = detailAdapter.activity;
        // The flags are set to this state for the duration of sendFeedback. The null-activity
        // return below leaves them in this state.
        host.resumed = false;
        host.interstitialDone = true;
        cardProvider.getClass();
        if (this.activity == null) {
            return;
        }
        FeedbackHelper.FeedbackLauncher launcher = FeedbackHelper.launcher;
        String cardKey = "insight_" + this.article.id;
        launcher.getClass();
        FeedbackHelper.FeedbackLauncher.sendFeedback(this.activity, cardKey);
        // The flags are restored only after sendFeedback returns, so they are reset only on this
        // path.
        host.resumed = true;
        host.interstitialDone = false;
    }
}
