/*
 * Click handler serving two unrelated uses through generic fields selected by kind. The first
 * constructor builds an access-gated forwarder for an article; the second routes a click on a
 * horizontal sublist item to the adapter's static method c. host, item and extra hold different
 * types for each kind and are cast back in onClick, so the constructor used decides which branch
 * runs and which casts succeed.
 */
package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.View;

import app.explore2.ExploreCallbackHolder;
import app.insight.InsightCardProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.avo.module.HorizontalListWithSublistModule;
import model.Article;

public final class ConditionalClickListener implements View.OnClickListener {
    /**
     * 0 from the article constructor, 1 from the adapter constructor; onClick treats any value
     * other than 0 as the adapter case.
     */
    public final int kind;
    public final Object host;
    public final Object item;
    public final Object extra;

    public ConditionalClickListener(Activity activity, Article article, String str, View.OnClickListener onClickListener) {
        this.kind = 0;
        this.host = activity;
        this.item = article;
        this.extra = onClickListener;
    }

    public ConditionalClickListener(HorizontalListWithSublistModule.HorizontalListWithSublistAdapter horizontalListWithSublistAdapter, HorizontalListWithSublistModule.ItemVo itemVo, BaseViewHolder baseViewHolder) {
        this.kind = 1;
        this.host = horizontalListWithSublistAdapter;
        this.item = itemVo;
        this.extra = baseViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                InsightCardProvider provider = (InsightCardProvider) ExploreCallbackHolder.getInstance().target;
                Article article = (Article) this.item;
                // Forwards when the provider allows the article or accessType is not 1; unlike the
                // detail-screen wrappers, no ad is requested first.
                if (provider != null && provider.canShowInsight((Activity) this.host, article) || article.accessType != 1) {
                    ((View.OnClickListener) this.extra).onClick(v);
                    return;
                }
                return;
            default:
                final HorizontalListWithSublistModule.HorizontalListWithSublistAdapter adapter = (HorizontalListWithSublistModule.HorizontalListWithSublistAdapter) this.host;
                final HorizontalListWithSublistModule.ItemVo itemVo = (HorizontalListWithSublistModule.ItemVo) this.item;
                final BaseViewHolder holder = (BaseViewHolder) this.extra;
                // Hands the adapter, item, holder and clicked view to the adapter's static method
                // c.
                HorizontalListWithSublistModule.HorizontalListWithSublistAdapter.c(adapter, itemVo, holder, v);
                return;
        }
    }
}
