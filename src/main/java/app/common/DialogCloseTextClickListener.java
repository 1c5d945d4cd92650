package app.common;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it was given when clicked; the kind tells the callers apart. */
public final class DialogCloseTextClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseTextClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
