/*
 * Handles the back key (code 4) for an IapCouponDialog by starting its animated dismissal unless
 * an animation is already running.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final IapCouponDialog dialog;

    public BackKeyListener(IapCouponDialog logFragment) {
        this.dialog = logFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 4) {
            IapCouponDialog dialog = this.dialog;
            if (!dialog.animating) {
                dialog.dismissWithAnimation();
            }
            // Back is consumed even during an animation, so the dialog is not dismissed outright;
            // other keys return false for default handling.
            return true;
        }
        return false;
    }
}
