/*
 * Handles the cancel button of the cosmetic camera permission dialog. It sets the dialog's isBusy
 * flag, reports a pay result with a null payload when a callback exists, and then dismisses the
 * dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class CosmeticCameraPermissionCancelClickListener extends ThrottledViewClick {
    public final CosmeticCameraPermissionDialog dialog;

    public CosmeticCameraPermissionCancelClickListener(CosmeticCameraPermissionDialog cosmeticCameraPermissionDialog) {
        this.dialog = cosmeticCameraPermissionDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        CosmeticCameraPermissionDialog cosmeticCameraPermissionDialog = this.dialog;
        // The flag is set before the callback and the dismissal, so any code that reads isBusy
        // during those calls already sees true.
        cosmeticCameraPermissionDialog.isBusy = true;
        LifecycleDialog.DialogCallback dialogCallback = cosmeticCameraPermissionDialog.callback;
        if (dialogCallback != null) {
            dialogCallback.onPayResult(null);
        }
        cosmeticCameraPermissionDialog.dismiss();
    }
}
