/*
 * Click handler for an exercise row that calls the listener's onItemAction with the holder's
 * current adapter position and the bound ExerciseVo.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.ExerciseVo;

public final class ExerciseClickListener extends ThrottledViewClick {
    /**
     * Listener typed to ExerciseVo; it may be null.
     */
    public final ExerciseDelegate.ExerciseListener<ExerciseVo> callback;
    public final ExerciseVo exercise;
    public final ExerciseDelegate.ExerciseViewHolder holder;

    public ExerciseClickListener(ExerciseDelegate.ExerciseListener<ExerciseVo> exerciseListener, ExerciseVo exerciseVo, ExerciseDelegate.ExerciseViewHolder exerciseViewHolder) {
        super();
        this.callback = exerciseListener;
        this.exercise = exerciseVo;
        this.holder = exerciseViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        ExerciseDelegate.ExerciseListener<ExerciseVo> exerciseListener = this.callback;
        // Without a listener the click has no effect; the position is looked up at click time.
        if (exerciseListener != null) {
            exerciseListener.onItemAction(this.holder.getAdapterPosition(), this.exercise);
        }
    }
}
