/*
 * Looks up the feedback body EditText on each invocation; findViewById gives null when that id is
 * not in the current view hierarchy, so call it only after the content view is set.
 */
package app.feedback2;

import android.widget.EditText;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.core.ExerciseCollection;

import face.yoga.exercise.massage.skincare.R;

public final class FeedbackEditTextSupplier implements kotlin.jvm.functions.Function0 {
    public final FeedbackActivity activity;

    public FeedbackEditTextSupplier(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExerciseCollection companion = FeedbackActivity.p;
        return (EditText) activity.findViewById(R.id.feedbackBody);
    }
}
