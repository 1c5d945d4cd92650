package app.calendar;

import app.list.ItemClickListener;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.module.WorkoutData;

/**
 * Click listener for a RecyclerView row that holds a WorkoutData. When the base class calls
 * onThrottledClick, it passes the holder's current adapter position and the workout to the
 * callback. A null callback ignores the click, and a position of -1 is passed through unchanged.
 */
public final class WorkoutClickListener extends ThrottledViewClick {
    public final ItemClickListener<WorkoutData> callback;
    public final WorkoutData workout;
    public final RecyclerView.ViewHolder holder;

    public WorkoutClickListener(ItemClickListener<WorkoutData> callback, WorkoutData workout, RecyclerView.ViewHolder holder) {
        this.callback = callback;
        this.workout = workout;
        this.holder = holder;
    }

    @Override
    public final void onThrottledClick(View view) {
        ItemClickListener<WorkoutData> callback = this.callback;
        if (callback != null) {
            callback.onItemClick(this.holder.getAdapterPosition(), this.workout);
        }
    }
}
