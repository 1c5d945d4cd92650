/*
 * Click handler for a workout row: on click it sends the holder's binding adapter position and the
 * WorkoutData to a WorkoutItemClickListener.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.module.WorkoutData;

import app.plan.ui.WorkoutItemClickListener;

public final class WorkoutClickListener2 extends ThrottledViewClick {
    public final WorkoutItemClickListener callback;
    public final WorkoutData workout;
    public final WorkoutItemAdapter2.WorkoutViewHolder holder;

    public WorkoutClickListener2(WorkoutItemClickListener workoutItemClickListener, WorkoutData workoutData, WorkoutItemAdapter2.WorkoutViewHolder workoutViewHolder) {
        this.callback = workoutItemClickListener;
        this.workout = workoutData;
        this.holder = workoutViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // callback has no null check and must be set; the position is looked up at click time, so
        // rows moved after binding report where they are now.
        this.callback.onItemClick(bindingAdapterPosition, this.workout);
    }
}
