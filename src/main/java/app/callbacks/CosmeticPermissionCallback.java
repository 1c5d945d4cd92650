/*
 * Handles both answers of the cosmetic input screen's permission dialog. Positive flags a recheck
 * and opens the app settings; negative asks the view model to refresh.
 */
package app.callbacks;

import app.core.AutoAdFilter;
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.dialog.Permission2Dialog;

public final class CosmeticPermissionCallback implements Permission2Dialog.PermissionCallback {
    
    public final CosmeticInputActivity activity;
    
    public CosmeticPermissionCallback(CosmeticInputActivity a) {
        this.activity = a;
    }
    @Override
    public final void onPositive() {
        // The flag is set before leaving for settings, so the activity can check the permission
        // again when the user comes back.
        activity.resumeCheckPermission = true;
        AutoAdFilter.INSTANCE.openAppSettings(activity);
    }
    @Override
    public final void onNegative() {
        activity.getViewModel().refresh();
    }
}
