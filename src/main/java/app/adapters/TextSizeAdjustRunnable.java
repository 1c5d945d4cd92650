/*
 * Deferred task that shrinks a TextView's font so an exercise name fits its width minus a fixed
 * dp45 margin.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.google.gson.avo.ExerciseVo;

import face.yoga.exercise.massage.skincare.R;

public final class TextSizeAdjustRunnable implements Runnable {
    public final TextView textview;
    public final ExerciseVo exercise;
    public final View holder;

    public TextSizeAdjustRunnable(TextView textView, ExerciseVo exerciseVo, View view) {
        this.textview = textView;
        this.exercise = exerciseVo;
        this.holder = view;
    }

    @Override
    public void run() {
        TextView textView = this.textview;
        float measureText = textView.getPaint().measureText(this.exercise.name);
        // All three measures are in pixels and taken when the task runs.
        float available = textView.getWidth() - this.holder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp45);
        // Shrink the text so the name fits the available width
        if (measureText > available) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX; size scales by available over measured, e.g.
            // 40 px text, 400 px name, 300 px room gives 30 px.
            textView.setTextSize(0, textView.getTextSize() * (available / measureText));
        }
    }
}
