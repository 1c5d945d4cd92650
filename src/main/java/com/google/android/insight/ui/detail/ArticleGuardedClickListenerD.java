package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.View;

import app.explore2.ExploreCallbackHolder;
import app.insight.InsightCardProvider;
import model.Article;

public final class ArticleGuardedClickListenerD implements View.OnClickListener {
    public final Activity activity;
    public final Article item;
    public final View.OnClickListener listener;

    public ArticleGuardedClickListenerD(Activity activity, Article item, String source, View.OnClickListener listener) {
        this.activity = activity;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        InsightCardProvider provider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
        Article article = this.item;
        if (provider != null && provider.canShowInsight(this.activity, article) || article.accessType != 1) {
            if (this.activity instanceof ArticleDetailActivity) {
                ((ArticleDetailActivity) this.activity).showAdOnce();
            }
            this.listener.onClick(view);
        }
    }
}
