/*
 * A bottom sheet that holds the strings "1" to "10" for a picker. On every start, it lays itself
 * out edge to edge and opens fully expanded. The tag, listener and callback are kept for other
 * code to read; this class never calls them.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.callbacks.BreathingResumeAction
import app.callbacks.DispatchFunction
import app.systembars.BottomSheetEdgeToEdge
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import face.yoga.exercise.massage.skincare.R

/**
 * 数字选择底部弹窗，可选数字为 1 到 10。
 */
class NumberPickerDialog(
    context: Context,
    val tag: String,
    @JvmField val listener: DispatchFunction,
    @JvmField val callback: BreathingResumeAction
) : BottomSheetDialog(context, R.style.SheetDialog) {
    /**
     * Index i holds i + 1, so picker index 0 shows "1" and index 9 shows "10".
     */
    @JvmField val numbers = Array(10) { (it + 1).toString() }

    companion object {
        /** No picker flag set. */
        const val FLAG_NONE = 0
    }

    override fun onStart() {
        super.onStart()

        BottomSheetEdgeToEdge.applyEdgeToEdge(this, findViewById(R.id.container))

        // If the Material sheet container is not found, expansion is skipped without error.
        val bottomSheet = delegate?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior?.let {
                // This is set on every start, so the sheet opens at full height rather than at its
                // peek height.
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
