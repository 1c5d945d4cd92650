/*
 * Calls the feedback activity's L() after every change to the watched text, leaving the
 * before-change and during-change callbacks empty.
 */
package app.feedback2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.core.ExerciseCollection;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ExerciseCollection companion = FeedbackActivity.p;
        // afterTextChanged fires once per edit, including programmatic setText calls, so L() runs
        // for each of them.
        activity.L();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
