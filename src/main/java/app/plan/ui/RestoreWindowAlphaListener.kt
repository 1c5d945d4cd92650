/*
 * Once the popup is dismissed, puts the host window's alpha back to fully opaque unless the
 * fragment is detached or finishing.
 */
package app.plan.ui

import android.widget.PopupWindow

internal class RestoreWindowAlphaListener(val fragment: ScanFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val logTag = ScanFragment.TAG
        if (!fragment.isDetachedOrFinishing()) {
            val params = fragment.activity!!.window.attributes
            params.alpha = 1.0f
            fragment.activity!!.window.attributes = params
        }
    }
}
