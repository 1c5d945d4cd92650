/*
 * Lets the back key close the recommendation dialog: back dismisses it and is consumed, and any
 * other key is passed on.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import face.yoga.exercise.massage.skincare.dialog.RecommendDialog;

public final class RecommendDialogKeyListener implements DialogInterface.OnKeyListener {
    public final RecommendDialog dialog;

    public RecommendDialogKeyListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface di, int keyCode, android.view.KeyEvent event) {
        // The key action is not checked, so this runs for both the press and the release of back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
