package app.sheet

import android.view.View

/** The cancel button of [dialog]: closes it. */
class SheetClickListener(val dialog: ShareBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
