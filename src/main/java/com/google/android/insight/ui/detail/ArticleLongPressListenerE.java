/*
 * Long-press handler holding the detail activity directly; it sets isBlocked and returns true so
 * no click follows.
 */
package com.google.android.insight.ui.detail;

import android.view.View;

public final class ArticleLongPressListenerE implements View.OnLongClickListener {
    public final ArticleDetailActivity activity;

    public ArticleLongPressListenerE(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.activity.isBlocked = true;
        return true;
    }
}
