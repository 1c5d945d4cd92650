/*
 * Touch handler whose behaviour depends on kind: kind 0 clears the detail activity's isBlocked
 * flag when a finger lifts, and any other kind marks the PremiumFragment target as touched.
 */
package com.google.android.insight.ui.detail;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import premium.PremiumFragment;

public final class SwitchingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SwitchingTouchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // 1 is ACTION_UP; other actions leave the flag alone.
                if (motionEvent.getAction() == 1) {
                    ((ArticleDetailActivity) (Activity) this.target).isBlocked = false;
                }
                return false;
            default:
                PremiumFragment premiumFragment = (PremiumFragment) this.target;
                int i = PremiumFragment.INITIAL_INDEX;
                // Set on every touch action, not only on finger lift.
                premiumFragment.touched = true;
                // Both branches return false, so the touch still reaches the view's own handling.
                return false;
        }
    }
}
