/*
 * Same throttle as ThrottledClickListener, but with a 1000 ms window and the clicked view passed
 * on; a click exactly 1000 ms later is still dropped.
 */
package app.core;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledViewClick implements View.OnClickListener {
    public long lastClickTime = 0;

    public abstract void onThrottledClick(View view);

    @Override
    public final void onClick(View view) {
        long now= Calendar.getInstance().getTimeInMillis();
        if (Math.abs(now - this.lastClickTime) > 1000) {
            this.lastClickTime = now;
            onThrottledClick(view);
        }
    }
}
