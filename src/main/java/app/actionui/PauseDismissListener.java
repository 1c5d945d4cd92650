/*
 * Dismiss listener that returns its DoActionFragment to the active state through
 * setDialogVisible(false).
 */
package app.actionui;

import app.ui.dialog.HintDialog;

public final class PauseDismissListener implements HintDialog.DismissListener {
    public final DoActionFragment fragment;

    public PauseDismissListener(DoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.setDialogVisible(false);
    }
}
