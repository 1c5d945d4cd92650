/*
 * Passes a throttled tap on a detail-page workout row to an optional listener, with the holder's
 * position and the bound WorkoutData. A null listener ignores the tap.
 */
package app.adapters;

import app.core.ThrottledViewClick;
import app.listeners.ItemClickListener;

import android.view.View;

import com.google.gson.avo.module.WorkoutData;

public final class WorkoutClickListener extends ThrottledViewClick {
    public final ItemClickListener<WorkoutData> listener;
    public final WorkoutData workout;
    public final DetailPageController.Holder holder;

    public WorkoutClickListener(ItemClickListener<WorkoutData> listener, WorkoutData workout, DetailPageController.Holder holder) {
        super();
        this.listener = listener;
        this.workout = workout;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        if (listener != null) {
            // The position is read from the holder at click time, not when the listener was
            // created.
            listener.onItemClick(holder.getPosition(), workout);
        }
    }
}
