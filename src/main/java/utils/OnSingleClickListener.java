package utils;

import android.view.View;

/**
 * A click listener that takes one click a second: quicker repeated clicks are dropped.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - this.lastClickTime) > 1000) {
            this.lastClickTime = now;
            onSingleClick(view);
        }
    }
}
