/*
 * Runs once after the result layout is laid out. It shrinks the sheet view when it is too tall to
 * fit above the label and confirm area, keeping a 750:652 width-to-height ratio, and tightens the
 * close button's top margin. It then pads the title by 11% of its width on each side.
 */
package app.anim

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.R

class LayoutResizeListener(private val layoutHost: ResultFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first because the layout param changes below cause another layout pass, which
        // would otherwise run this again.
        v.removeOnLayoutChangeListener(this)
        if (layoutHost.isGone() || layoutHost.context == null) return
        val actions = layoutHost.findView(R.id.btn_confirm)
        if (layoutHost.cardView == null || layoutHost.sheetView == null || layoutHost.labelView == null || actions == null) return
        val menuBottom = layoutHost.labelView!!.height.toFloat()
        val ctaBottom = layoutHost.context!!.resources.getDimension(R.dimen.dp_97) + menuBottom
        // Scales the reserved bottom height by 187/144; for example, a 100px label plus a 288px
        // dimension gives 388 / 144 * 187 ≈ 503.9px.
        val availableSheetHeight = ctaBottom / 144f * 187
        val targetSheetHeight = layoutHost.cardView!!.height - availableSheetHeight
        if (layoutHost.sheetView!!.height > targetSheetHeight) {
            if (layoutHost.sheetView != null && layoutHost.sheetView!!.layoutParams is ConstraintLayout.LayoutParams) {
                val sheetParams = layoutHost.sheetView!!.layoutParams as ConstraintLayout.LayoutParams
                sheetParams.height = targetSheetHeight.toInt()
                sheetParams.width = (targetSheetHeight / 652f * 750).toInt()
                if (layoutHost.sheetView != null) layoutHost.sheetView!!.layoutParams = sheetParams
            }
            if (layoutHost.closeButton != null && layoutHost.closeButton!!.layoutParams is ConstraintLayout.LayoutParams) {
                val closeParams = layoutHost.closeButton!!.layoutParams as ConstraintLayout.LayoutParams
                closeParams.topMargin = layoutHost.context!!.resources.getDimension(R.dimen.dp_5).toInt()
                if (layoutHost.closeButton != null) layoutHost.closeButton!!.layoutParams = closeParams
            }
        }
        val textWidth = layoutHost.titleView!!.width
        // Each side gets 22% of the width split in two, so a 500px-wide title gets 55px of padding
        // on the left and on the right.
        val margin = (textWidth * 0.22f / 2).toInt()
        if (layoutHost.titleView != null) layoutHost.titleView!!.setPadding(margin, 0, margin, 0)
    }
}
