package ads.view

import app.core.SoftKeyboardWatcher
import app.ui8.ActionDetailFragment

/** Lays the detail page out again when the soft keyboard shows or hides. */
class LayoutCallback(private val fragment: ActionDetailFragment) : SoftKeyboardWatcher.KeyboardVisibilityCallback {
    override fun onKeyboardVisible(hidden: Boolean) {
        if (!fragment.isAdded) return
        fragment.contentView?.requestLayout()
    }
}
