package dialogs

import android.content.DialogInterface

/** Closes the dialog when its button is pressed; nothing else happens. */
class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
