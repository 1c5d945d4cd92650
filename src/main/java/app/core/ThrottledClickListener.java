/*
 * Click listener that forwards a click to onThrottledClick only when more than 300 ms have passed
 * since the last forwarded click. Dropped clicks do not restart the window.
 */
package app.core;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime;

    public abstract void onThrottledClick();

    public ThrottledClickListener() {
        this.lastClickTime = 0;
    }

    @Override
    public final void onClick(View view) {
        long now= Calendar.getInstance().getTimeInMillis();
        // The first click always passes because lastClickTime starts at 0; Math.abs also lets a
        // click through after the clock moves back by more than 300 ms.
        if (Math.abs(now - this.lastClickTime) > 300) {
            this.lastClickTime = now;
            onThrottledClick();
        }
    }
}
