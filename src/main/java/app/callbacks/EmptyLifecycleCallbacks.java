/*
 * GuideDialog listener that does nothing when the dialog shows or hides, usable wherever a
 * GuideDialogListener is required but no reaction is wanted.
 */
package app.callbacks;

import app.dialog.GuideDialog;

public final class EmptyLifecycleCallbacks implements GuideDialog.GuideDialogListener {
    @Override // app.dialog.GuideDialog.GuideDialogListener
    public final void onShow() {
    }

    @Override // app.dialog.GuideDialog.GuideDialogListener
    public final void onHide() {
    }
}
