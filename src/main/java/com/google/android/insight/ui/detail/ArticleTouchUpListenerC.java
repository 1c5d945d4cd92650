/*
 * Touch handler that clears the detail activity's isBlocked flag on finger lift.
 */
package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class ArticleTouchUpListenerC implements View.OnTouchListener {
    public final Activity activity;

    public ArticleTouchUpListenerC(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_UP is 1. A host other than ArticleDetailActivity would make the cast throw. False
        // keeps the event flowing to the view.
        if (event.getAction() == 1) {
            ((ArticleDetailActivity) this.activity).isBlocked = false;
        }
        return false;
    }
}
