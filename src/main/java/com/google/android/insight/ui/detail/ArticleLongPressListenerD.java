/*
 * Long-press handler typed to the detail activity, so it needs no instanceof check; it sets
 * isBlocked and consumes the press.
 */
package com.google.android.insight.ui.detail;

import android.view.View;

public final class ArticleLongPressListenerD implements View.OnLongClickListener {
    public final ArticleDetailActivity activity;

    public ArticleLongPressListenerD(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.activity.isBlocked = true;
        return true;
    }
}
