/*
 * Dismiss listener that returns its ChallengeFragment to the active state through
 * setDialogVisible(false).
 */
package app.actionui;

import app.ui.dialog.HintDialog;

public final class ExitDismissListener implements HintDialog.DismissListener {
    public final ChallengeFragment fragment;

    public ExitDismissListener(ChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.setDialogVisible(false);
    }
}
