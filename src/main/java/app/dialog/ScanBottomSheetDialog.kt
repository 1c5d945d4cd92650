package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.systembars.BottomSheetEdgeToEdge
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity.ScanCallback

class ScanBottomSheetDialog(
    context: Context,
    theme: Int,
) : BottomSheetDialog(context, theme) {

    var title: TextView? = null
    var subtitle: TextView? = null
    var callback: ScanCallback? = null
    var dismissed: Boolean = false

    override fun onStart() {
        super.onStart()
        BottomSheetEdgeToEdge.applyEdgeToEdge(this, findViewById<View?>(2131362068))
        val delegate = e()
        val frameLayout: View? = if (delegate != null) delegate.f(R.id.design_bottom_sheet) else null
        if (frameLayout != null) {
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.B(frameLayout)
            behavior.J(3)
            behavior.G(BottomSheetCollapseCallback(behavior))
        }
    }

    override fun dismiss() {
        super.dismiss()
        this.callback = null
    }
}
