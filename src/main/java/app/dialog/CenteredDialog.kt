/*
 * A plain dialog whose window, on every start, gets a background resource and is laid out full
 * width, content height and centred. It carries an EmptyBaseHolder item, an optional selector, and
 * a close callback that other code reads and sets.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import app.model2.EmptyBaseHolder

class CenteredDialog(
    context: Context,
    item: EmptyBaseHolder,
    @JvmField val selector: Selector?,
) : Dialog(context) {

    @JvmField var item = item
    @JvmField var holder: DialogCallback? = null

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawableResource(2131100798)
            val attr = attributes
            attr.gravity = Gravity.CENTER
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The attributes are assigned back so that the window applies the changed gravity and
            // size.
            attributes = attr
        }
    }

    interface Selector {
        fun select(item: EmptyBaseHolder)
    }

    /** Told when the dialog closes. */
    interface DialogCallback {
        fun onClosed()
    }
}
