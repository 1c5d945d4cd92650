/*
 * Click handler for the camera permission dialog's confirm button: it marks the dialog busy, calls
 * onCancel on the dialog's callback if one is set, then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class CameraPermissionConfirmListener extends ThrottledViewClick {
    public final CosmeticCameraPermissionDialog dialog;

    public CameraPermissionConfirmListener(CosmeticCameraPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        // isBusy is set before the callback runs, so the callback already sees the dialog as busy.
        dialog.isBusy = true;
        CosmeticCameraPermissionDialog d = dialog;
        LifecycleDialog.DialogCallback callback = d.callback;
        if (callback != null) callback.onCancel();
        d.dismiss();
    }
}
