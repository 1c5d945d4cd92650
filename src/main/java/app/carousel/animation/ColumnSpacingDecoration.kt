/*
 * Item offsets for a grid fixed at two columns. The horizontal spacing is split so that each
 * column gets the same total inset, mirrored under RTL. Every row after the first gets a top gap.
 */
package app.carousel.animation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ColumnSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    private val spanCount = 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // With spacing 20, column 0 gets left 0 and right 10, and column 1 gets left 10 and right
        // 0.
        val column = position % spanCount

        if (parent.layoutDirection == RecyclerView.LAYOUT_DIRECTION_RTL) {
            outRect.right = spacing * column / spanCount
            outRect.left = spacing - (column + 1) * spacing / spanCount
        } else {
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }

        // Add top margin to every row except the first
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
