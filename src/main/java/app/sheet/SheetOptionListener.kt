package app.sheet

import android.view.View

/** A share option of [dialog] (the [kind]-th one): no share target is set up here, so it closes the sheet. */
class SheetOptionListener(val dialog: ShareBottomSheetDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
