/*
 * Runs once, on the first layout change of the view it is attached to, and reads sizes from the
 * fragment's binding. When the content box measures taller than the parent's height minus the top
 * item's bottom edge, it zeroes F on the box's ConstraintLayout.b_2 params and reassigns them.
 */
package app.iap.discount

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class BottomSheetHeightAdjuster(
    val fragment: IapDiscount50offNewYearEnterFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Detaching first makes this a one-shot check, even when the zero-height return below ends
        // it early.
        v.removeOnLayoutChangeListener(this)
        with(fragment) {
            val parentHeight = binding.parentLayout.height
            if (parentHeight == 0) return
            val topItemBottom = binding.topItem.bottom
            val availableSpace = parentHeight - topItemBottom
            val currentBoxHeight = binding.contentBox.measuredHeight
            // For example, parent 800 and top item bottom 300 leave 500; a box measuring 600
            // triggers the change, while 450 leaves it as is.
            if (currentBoxHeight > availableSpace) {
                val params = binding.contentBox.layoutParams
                if (params is ConstraintLayout.b_2) {
                    if (params.F != 0f) {
                        params.F = 0f
                        binding.contentBox.layoutParams = params
                    }
                }
            }
        }
    }
}
