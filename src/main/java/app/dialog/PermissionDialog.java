package app.dialog;

import android.app.Activity;

import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog;

/**
 * The dialog that asks to set up the voice engine; it keeps the dialog that opened it.
 */
public class PermissionDialog extends LifecycleDialog {
    public final OwnerHolder ownerHolder;

    public PermissionDialog(Activity activity, OwnerHolder ownerHolder) {
        super(activity, 2132082988);
        this.ownerHolder = ownerHolder;
    }
}
