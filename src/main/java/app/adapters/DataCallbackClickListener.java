/*
 * Click handler for an exercise row that hands the holder's adapter position and the row's
 * DayEntry to a PlanItemClickListener.
 */
package app.adapters;

import app.callbacks.PlanItemClickListener;
import app.model2.DayEntry;

import app.core.ThrottledViewClick;

import android.view.View;

public final class DataCallbackClickListener extends ThrottledViewClick {
    public final PlanItemClickListener callback;
    public final DayEntry item;
    public final ExerciseItemAdapter.ExerciseViewHolder holder;

    public DataCallbackClickListener(PlanItemClickListener planItemClickListener, DayEntry dayEntry, ExerciseItemAdapter.ExerciseViewHolder exerciseViewHolder) {
        super();
        this.callback = planItemClickListener;
        this.item = dayEntry;
        this.holder = exerciseViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        PlanItemClickListener planItemClickListener = this.callback;
        // Skips the call when no listener was given; the position is taken at click time so it
        // reflects the row's current place.
        if (planItemClickListener != null) {
            planItemClickListener.onItemClicked(this.holder.getAdapterPosition(), this.item);
        }
    }
}
