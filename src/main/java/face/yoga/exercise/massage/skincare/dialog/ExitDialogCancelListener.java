/*
 * Throttled click handler for the exit dialog's cancel button: it passes a null payload to
 * onPayResult on any registered callback and then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ExitDialogCancelListener extends ThrottledViewClick {
    public final CosmeticExitDialog dialog;

    public ExitDialogCancelListener(CosmeticExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        CosmeticExitDialog d = dialog;
        LifecycleDialog.DialogCallback callback = d.callback;
        // The callback runs before dismiss, while the dialog is still showing.
        if (callback != null) callback.onPayResult(null);
        d.dismiss();
    }
}
