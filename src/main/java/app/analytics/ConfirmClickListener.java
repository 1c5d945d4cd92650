package app.analytics;

import android.content.DialogInterface;

import app.callbacks.ConfirmCallback;

/** A dialog button, by kind: 0 closes the dialog and tells the callback the user confirmed. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;
    public final int kind;

    public ConfirmClickListener(ConfirmCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }
}
