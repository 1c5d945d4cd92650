/*
 * Dismiss listener that returns its ReadyFragment to the active state through
 * setDialogVisible(false).
 */
package app.actionui;

import app.ui.dialog.HintDialog;

public final class WatchDismissListener implements HintDialog.DismissListener {
    public final ReadyFragment fragment;

    public WatchDismissListener(ReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.setDialogVisible(false);
    }
}
