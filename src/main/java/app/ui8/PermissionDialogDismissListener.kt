package app.ui8

import android.content.DialogInterface
import app.dialog.PermissionBottomSheetDialog

/** Closes the face scan when its permission dialog goes away without either of its buttons. */
class PermissionDialogDismissListener(
    private val dialog: PermissionBottomSheetDialog,
    private val fragment: FaceScanFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        if (!dialog.actionTaken) {
            fragment.activity?.finish()
        }
    }
}
