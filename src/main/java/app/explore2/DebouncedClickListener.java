/*
 * Drops clicks that come within 500 ms of the last accepted one and passes every other click to
 * the subclass's onNoDoubleClick.
 */
package app.explore2;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View view);

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The first click always passes because lastClickTime starts at 0, and a gap of exactly
        // 500 ms is still dropped.
        if (Math.abs(currentTime - this.lastClickTime) > 500) {
            this.lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
