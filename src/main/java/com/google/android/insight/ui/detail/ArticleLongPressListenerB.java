/*
 * Long-press handler that sets isBlocked on the detail activity, with
 * ArticleTouchUpListenerB-style handlers clearing it on finger lift.
 */
package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.View;

public final class ArticleLongPressListenerB implements View.OnLongClickListener {
    public final Activity activity;

    public ArticleLongPressListenerB(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.activity instanceof ArticleDetailActivity) {
            ((ArticleDetailActivity) this.activity).isBlocked = true;
        }
        // True consumes the long press even when the host is another activity.
        return true;
    }
}
