/*
 * Fits a cosmetic card's frame to its content once, after layout: a frame taller than
 * contentLayout is clamped to it, otherwise a two-line title sets the frame to MATCH_PARENT, and
 * hidden brandText also sets contentLayout to WRAP_CONTENT.
 */
package app.cosmetics.list

import android.view.View

class LayoutChangeListener(val holder: CosmeticAdapter3.CosmeticViewHolder) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        i: Int,
        i2: Int,
        i3: Int,
        i4: Int,
        i5: Int,
        i6: Int,
        i7: Int,
        i8: Int
    ) {
        // Removed first so the adjustment runs only once, even though setting layout params lays
        // the view out again.
        view.removeOnLayoutChangeListener(this)
        val layoutParams = holder.frame.layoutParams
        val height = holder.frame.height
        val height2 = holder.contentLayout.height
        // Both heights are read before any change, so the brandText block compares the same
        // values; a frame of 300 with content of 240 is clamped to 240.
        if (height > height2) {
            layoutParams.height = height2
            holder.frame.setLayoutParams(layoutParams)
        } else {
            if (holder.titleText.lineCount == 2) {
                val layoutParams2 = holder.frame.layoutParams
                layoutParams2.height = -1
                holder.frame.setLayoutParams(layoutParams2)
            }
        }
        if (holder.brandText.visibility != View.VISIBLE) {
            if (height > height2) {
                layoutParams.height = height2
                holder.frame.setLayoutParams(layoutParams)
            } else {
                val layoutParams3 = holder.contentLayout.layoutParams
                layoutParams3.height = -2
                holder.contentLayout.setLayoutParams(layoutParams3)
                val layoutParams4 = holder.frame.layoutParams
                layoutParams4.height = -1
                holder.frame.setLayoutParams(layoutParams4)
            }
        }
    }
}
