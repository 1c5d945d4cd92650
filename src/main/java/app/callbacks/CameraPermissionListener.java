/*
 * Reacts to the two buttons of the camera screen's permission dialog. Confirming flags the
 * activity as waiting for a permission and opens the app's system settings. Cancelling closes the
 * activity.
 */
package app.callbacks;

import app.core.AutoAdFilter;
import face.yoga.exercise.massage.skincare.activity.CameraActivity;
import face.yoga.exercise.massage.skincare.dialog.PermissionDialog;

/**
 * Handles the camera activity's permission dialog choices.
 */
public final class CameraPermissionListener implements PermissionDialog.PermissionDialogListener {
    public final CameraActivity activity;

    public CameraPermissionListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CameraActivity local = this.activity;
        // Set before settings are opened, so the flag is already true by the time the user leaves
        // the activity.
        local.awaitingPermission = true;
        AutoAdFilter.INSTANCE.openAppSettings(local);
    }

    @Override
    public void onCancel() {
        this.activity.closeActivity();
    }
}
