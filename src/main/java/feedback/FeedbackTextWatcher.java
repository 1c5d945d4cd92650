/*
 * Calls the insight feedback dialog's updateSendButtonState after each change to the watched text.
 * The other two TextWatcher hooks are empty, so the check runs once per edit, when the Editable
 * already holds the new text.
 */
package feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity;

/** The feedback text of the insight feedback dialog changed: the send button follows it. */
public final class FeedbackTextWatcher implements TextWatcher {
    public final InsightFeedbackDialogActivity activity;

    public FeedbackTextWatcher(InsightFeedbackDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.updateSendButtonState();
    }
}
