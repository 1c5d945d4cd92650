/*
 * A bottom-sheet dialog that, on each start, applies edge-to-edge handling, expands the sheet and
 * attaches a collapse callback to its behavior. Dismissing it also drops its permission callback.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.systembars.BottomSheetEdgeToEdge
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import face.yoga.exercise.massage.skincare.R

class ScanBottomSheetDialog(
    context: Context,
    theme: Int,
) : BottomSheetDialog(context, theme) {

    var titleText: TextView? = null
    var subText: TextView? = null
    var callback: PermissionDialogCallback? = null
    var dismissed: Boolean = false

    override fun onStart() {
        super.onStart()
        BottomSheetEdgeToEdge.applyEdgeToEdge(this, findViewById<View?>(2131362068))
        val delegate = getDelegate()
        // If the delegate or the design_bottom_sheet frame is missing, the behavior is left
        // unchanged.
        val frameLayout: View? = if (delegate != null) delegate.findViewById<View>(R.id.design_bottom_sheet) else null
        if (frameLayout != null) {
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(frameLayout)
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
            behavior.setState(3)
            // A new callback is added on every onStart call.
            behavior.addBottomSheetCallback(BottomSheetCollapseCallback(behavior))
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The callback is cleared after dismissal so it is not invoked once the dialog is gone.
        this.callback = null
    }
}
