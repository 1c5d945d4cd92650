package app.calendar;

import app.core.ThrottledViewClick;

import app.animation.AnimationCallback;

import android.view.View;

/**
 * Day cell click listener: it stores the day as the host's selected date, then tells the host's
 * listener, if one is set. After that it redraws the whole adapter so the selection mark moves.
 */
public final class SelectClickListener extends ThrottledViewClick {
    public final CalendarView host;
    public final long itemId;
    public final CalendarView.DayAdapter adapter;

    public SelectClickListener(CalendarView host, long itemId, CalendarView.DayAdapter adapter) {
        this.host = host;
        this.itemId = itemId;
        this.adapter = adapter;
    }

    @Override
    public final void onThrottledClick(View view) {
        this.host.setSelectedDate(this.itemId);
        AnimationCallback listener = this.host.getListener();
        if (listener != null) {
            listener.onDateSelected(this.itemId);
        }

        // The full refresh comes after the new date is stored, so every cell redraws against the
        // new selection.
        this.adapter.notifyDataSetChanged();
    }
}
