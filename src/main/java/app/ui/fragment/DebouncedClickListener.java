package app.ui.fragment;

import android.view.View;

import java.util.Calendar;

/**
 * Restrict repeated click events within a period of time
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public final void onClick(View view) {
        long currentTimeStage = Calendar.getInstance().getTimeInMillis();
        if (Math.abs(currentTimeStage - lastClickTime) > 500) {
            lastClickTime = currentTimeStage;
            onDebouncedClick(view);
        }
    }

    /**
     * Implement this onClick handler for your click listener
     * @param view the clicked view
     */
    public abstract void onDebouncedClick(View view);
}
