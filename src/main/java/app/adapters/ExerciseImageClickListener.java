/*
 * Click handler tied to an exercise row's image: on click it switches that image to the download
 * drawable, then calls the listener's onItemClicked with the holder's adapter position and the
 * ExerciseVo.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.avo.ExerciseVo;

import face.yoga.exercise.massage.skincare.R;

public final class ExerciseImageClickListener extends ThrottledViewClick {
    /**
     * The image whose drawable is replaced on click; the clicked view passed to onThrottledClick
     * is not used.
     */
    public final ImageView imageView;
    public final ExerciseDelegate.ExerciseListener<ExerciseVo> callback;
    public final ExerciseVo exercise;
    public final ExerciseDelegate.ExerciseViewHolder holder;

    public ExerciseImageClickListener(ImageView imageView, ExerciseDelegate.ExerciseListener<ExerciseVo> exerciseListener, ExerciseVo exerciseVo, ExerciseDelegate.ExerciseViewHolder exerciseViewHolder) {
        this.imageView = imageView;
        this.callback = exerciseListener;
        this.exercise = exerciseVo;
        this.holder = exerciseViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        // The image changes before the null check, so it switches even when no listener is set.
        this.imageView.setImageResource(R.drawable.ic_download);
        ExerciseDelegate.ExerciseListener<ExerciseVo> exerciseListener = this.callback;
        if (exerciseListener != null) {
            exerciseListener.onItemClicked(this.holder.getAdapterPosition(), this.exercise);
        }
    }
}
