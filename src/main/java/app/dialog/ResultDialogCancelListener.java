/*
 * Cancel button handler: reports onCancel to the dialog's callback when one is set, then dismisses
 * the dialog in every case.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class ResultDialogCancelListener extends ThrottledViewClick {

    public final ResultDialog dialog;

    public ResultDialogCancelListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        ResultDialog res = dialog;
        ResultDialog.ResultDialogCallback cb = res.callback;
        if (cb != null) {
            cb.onCancel();
        }
        res.dismiss();
    }
}
