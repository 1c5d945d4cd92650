/*
 * Returns the activity's RecyclerView with id list on each invocation; findViewById gives null
 * when that id is not in the current view hierarchy, so call it only after the content view is
 * set.
 */
package app.feedback2;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ExerciseCollection;

import face.yoga.exercise.massage.skincare.R;

public final class FeedbackListSupplier implements kotlin.jvm.functions.Function0 {
    public final FeedbackActivity activity;

    public FeedbackListSupplier(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExerciseCollection companion = FeedbackActivity.p;
        return (RecyclerView) activity.findViewById(R.id.list);
    }
}
