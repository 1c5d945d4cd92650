/*
 * Shows a bottom-sheet prompt for the camera permission screen, whose two buttons both close it
 * and which cannot be cancelled by touching outside. create inflates the layout, wires the buttons
 * and, on screens that DisplayUtils reports as 720x1208, sets the button text size from a
 * dimension. isBusy makes the first button tap win. In onStart, the window style is reset and the
 * sheet container in the delegate is forced open, with a callback attached.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialog.BottomSheetAutoExpandCallback
import face.yoga.exercise.massage.skincare.R
import app.core.DisplayUtils

class CosmeticCameraPermissionDialog(context: Context) : LifecycleBottomSheetDialog(context) {
    var positiveButton: TextView? = null
    var negativeButton: TextView? = null
    @JvmField
    var isBusy: Boolean = false
    @JvmField
    var callback: LifecycleDialog.DialogCallback? = null

    override val sheetContentView: View?
        get() = findViewById<View>(R.id.navigation_map)

    override fun onStart() {
        super.onStart()
        resetWindowStyle()
        // The container is looked up through the delegate, and when it is not found the sheet
        // keeps its default state.
        val hostRef = delegate
        var containerRef: View? = null
        if (hostRef != null) {
            containerRef = hostRef.findViewById(R.id.string_type)
        }
        if (containerRef != null) {
            val s = BottomSheetBehavior.from(containerRef)
            // Opens the sheet fully on each start instead of at its collapsed peek height.
            s.state = BottomSheetBehavior.STATE_EXPANDED
            s.addBottomSheetCallback(BottomSheetAutoExpandCallback(s))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        fun create(context: Context): CosmeticCameraPermissionDialog {
            val dialog = CosmeticCameraPermissionDialog(context)
            dialog.isBusy = false
            dialog.setContentView(R.layout.dialog_permission)
            dialog.positiveButton = dialog.findViewById<TextView>(R.id.ll_top)
            dialog.negativeButton = dialog.findViewById<TextView>(R.id.ll_btn)
            dialog.positiveButton?.setOnClickListener {
                // Ignores any second tap that lands before the dialog has gone, so dismiss is
                // called once.
                if (dialog.isBusy) return@setOnClickListener
                dialog.isBusy = true
                dialog.dismiss()
            }
            dialog.negativeButton?.setOnClickListener {
                if (dialog.isBusy) return@setOnClickListener
                dialog.isBusy = true
                dialog.dismiss()
            }
            dialog.setCanceledOnTouchOutside(false)
            if (DisplayUtils.isDevice720x1208(dialog.context)) {
                val btnWidth = dialog.context.resources.getDimensionPixelSize(R.dimen.s00)
                val btnHeight = dialog.context.resources.getDimensionPixelSize(R.dimen.s0)
                val radius = dialog.context.resources.getDimensionPixelSize(R.dimen.s199)
                val textSize = dialog.context.resources.getDimensionPixelSize(R.dimen.s9)
                // The pixel unit is required because getDimensionPixelSize has already turned the
                // dimension into pixels; the default sp unit would scale it a second time.
                dialog.positiveButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                dialog.negativeButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
            return dialog
        }
    }
}
