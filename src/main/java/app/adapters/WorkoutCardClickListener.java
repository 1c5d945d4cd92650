/*
 * Passes a throttled tap on a workout card to an optional listener, with the holder's position and
 * the WorkoutData the listener was built with. A null listener ignores the tap.
 */
package app.adapters;

import app.core.ThrottledViewClick;
import app.listeners.ItemClickListener;

import android.view.View;

import com.google.gson.avo.module.WorkoutData;

public final class WorkoutCardClickListener extends ThrottledViewClick {
    public final ItemClickListener<WorkoutData> listener;
    public final WorkoutData workout;
    public final WorkoutItemBinder.Holder holder;

    public WorkoutCardClickListener(ItemClickListener<WorkoutData> listener, WorkoutData workout, WorkoutItemBinder.Holder holder) {
        super();
        this.listener = listener;
        this.workout = workout;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        if (listener != null) {
            // The position comes from the holder when the tap happens, so it reflects the row's
            // place at that moment rather than at bind time.
            listener.onItemClick(holder.getPosition(), workout);
        }
    }
}
