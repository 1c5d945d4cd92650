/*
 * Throttled click handler for the feedback dialog's confirm button: it calls onCancel on the
 * dialog's callback if present, then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class FeedbackDialogConfirmListener extends ThrottledViewClick {
    public final FeedbackCosmeticDialog dialog;

    public FeedbackDialogConfirmListener(FeedbackCosmeticDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        FeedbackCosmeticDialog d = dialog;
        LifecycleDialog.DialogCallback callback = d.callback;
        // The dialog is dismissed even when no callback was set.
        if (callback != null) callback.onCancel();
        d.dismiss();
    }
}
