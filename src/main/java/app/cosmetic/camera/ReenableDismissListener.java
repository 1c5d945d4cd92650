package app.cosmetic.camera;

import android.content.DialogInterface;

/**
 * A dismiss listener for re-enabling camera after the dialog is dismissed
 */
public final class ReenableDismissListener implements DialogInterface.OnDismissListener {
    public final CosmeticCameraFragment owner;

    public ReenableDismissListener(CosmeticCameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.getViewModel().setCameraEnabled(true);
    }
}
