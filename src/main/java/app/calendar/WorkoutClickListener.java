package app.calendar;

import app.adapter.ItemClickListener;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.module.WorkoutData;

public final class WorkoutClickListener extends ThrottledViewClick {
    public final WorkoutItemCallback callback;
    public final WorkoutData workout;
    public final WorkoutItemAdapter.WorkoutItemViewHolder holder;

    public WorkoutClickListener(WorkoutItemCallback callback, WorkoutData workout, WorkoutItemAdapter.WorkoutItemViewHolder holder) {
        this.callback = callback;
        this.workout = workout;
        this.holder = holder;
    }

    @Override
    public final void onThrottledClick(View view) {
        ItemClickListener callback = this.callback;
        if (callback != null) {
            callback.onItemClick(this.holder.getAdapterPosition(), this.workout);
        }
    }
}
