/*
 * Throttled click handler for the exit dialog's confirm button: it calls onCancel on the dialog's
 * callback when one is set, then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ExitDialogConfirmListener extends ThrottledViewClick {
    public final CosmeticExitDialog dialog;

    public ExitDialogConfirmListener(CosmeticExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        CosmeticExitDialog d = dialog;
        LifecycleDialog.DialogCallback callback = d.callback;
        // A null callback is skipped, and dismissal still happens.
        if (callback != null) callback.onCancel();
        d.dismiss();
    }
}
