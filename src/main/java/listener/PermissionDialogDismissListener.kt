package listener

import android.content.DialogInterface
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticCameraPermissionDialog

/**
 * Closes the camera when its permission dialog goes away without either of its buttons
 * (whose clicks set the dialog's busy flag and are handled by its callback).
 */
class PermissionDialogDismissListener(
    private val dialog: CosmeticCameraPermissionDialog,
    private val activity: CameraNormalActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        if (!dialog.isBusy) {
            activity.finish()
        }
    }
}
