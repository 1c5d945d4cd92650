/*
 * Dismiss listener for the camera-permission dialog that closes the host activity when the dialog
 * goes away, unless the dialog's isBusy flag is set at that moment.
 */
package app.callbacks;

import android.content.DialogInterface;

import android.app.Activity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticCameraPermissionDialog;

public final class CameraPermissionDismissListener implements DialogInterface.OnDismissListener {
    public final CosmeticCameraPermissionDialog dialog;
    public final Activity activity;

    public CameraPermissionDismissListener(CosmeticCameraPermissionDialog cosmeticCameraPermissionDialog, Activity cameraNormalActivity) {
        this.dialog = cosmeticCameraPermissionDialog;
        this.activity = cameraNormalActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // isBusy is read at dismiss time, so the dialog must set it before dismissing to keep the
        // activity open.
        if (!this.dialog.isBusy) {
            this.activity.finish();
        }
    }
}
