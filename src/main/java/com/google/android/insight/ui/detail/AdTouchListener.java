/*
 * Touch handler with two behaviours chosen by kind: kind 0 clears the detail activity's isBlocked
 * flag when a finger lifts, and any other kind hands the event to the ad activity's static method
 * a.
 */
package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Activity activity;

    public AdTouchListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0:
                // Action 1 is ACTION_UP. Returning false leaves the event to the view's own
                // handling.
                if (event.getAction() == 1) {
                    ((ArticleDetailActivity) this.activity).isBlocked = false;
                }
                return false;
            default:
                // The host must be an InMobiAdActivity here, or the cast throws; the helper's
                // result is returned unchanged.
                return InMobiAdActivity.a((InMobiAdActivity) this.activity, v, event);
        }
    }
}
