/*
 * Confirm button handler: reports onConfirm to the dialog's callback when one is set, then
 * dismisses, which also clears the dialog's pending handler work.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class ResultDialogConfirmListener extends ThrottledViewClick {
    public final ResultDialog dialog;

    public ResultDialogConfirmListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        ResultDialog d = dialog;
        ResultDialog.ResultDialogCallback cb = d.callback;
        if (cb != null) {
            cb.onConfirm();
        }
        d.dismiss();
    }
}
