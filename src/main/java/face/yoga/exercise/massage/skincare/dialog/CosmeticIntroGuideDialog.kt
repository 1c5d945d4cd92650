/*
 * Shows a cancellable bottom sheet built from the dialog_scan_v2 layout, whose main link and close
 * icon both just dismiss it. Touching outside also closes it. On each start, it looks up the sheet
 * container through the delegate, sets it to expanded and attaches a BottomSheetSettleCallback.
 * When that container is not found, the sheet keeps its default behavior.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialog.BottomSheetSettleCallback
import face.yoga.exercise.massage.skincare.R

class CosmeticIntroGuideDialog(context: Context) :
    LifecycleBottomSheetDialog(context) {

    override val sheetContentView: View?
        get() = findViewById<View>(R.id.navigation_map)

    override fun onStart() {
        super.onStart()
        val hostRef = delegate
        var containerRef: View? = null
        if (hostRef != null) {
            containerRef = hostRef.findViewById(R.id.string_type)
        }
        if (containerRef != null) {
            val s = BottomSheetBehavior.from(containerRef)
            // Forces the sheet fully open on each start instead of at its peek height.
            s.state = BottomSheetBehavior.STATE_EXPANDED
            s.addBottomSheetCallback(BottomSheetSettleCallback(s))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        fun create(context: FragmentActivity): CosmeticIntroGuideDialog {
            val dialog = CosmeticIntroGuideDialog(context)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.dialog_scan_v2)
            
            // The safe calls leave a view unwired if the layout lacks that id, instead of
            // throwing.
            val mainLink = dialog.findViewById<TextView>(R.id.tv_main_link)
            mainLink?.setOnClickListener {
                dialog.dismiss()
            }
            
            val closeIcon = dialog.findViewById<ImageView>(R.id.ic_close)
            closeIcon?.setOnClickListener { dialog.dismiss() }
            
            return dialog
        }
    }
}
