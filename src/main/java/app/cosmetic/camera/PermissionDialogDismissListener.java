package app.cosmetic.camera;

import android.content.DialogInterface;

import face.yoga.exercise.massage.skincare.dialog.CosmeticCameraPermissionDialog;

/**
 * A dismiss listener for the camera permission dialog that notifies the view model
 * unless the dialog's busy flag is set.
 */
public final class PermissionDialogDismissListener implements DialogInterface.OnDismissListener {
    public final CosmeticCameraPermissionDialog dialog;
    public final CosmeticCameraFragment owner;

    public PermissionDialogDismissListener(CosmeticCameraPermissionDialog dialog,
                                           CosmeticCameraFragment owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!dialog.isBusy) {
            owner.getViewModel().onPermissionDialogDismissed();
        }
    }
}
