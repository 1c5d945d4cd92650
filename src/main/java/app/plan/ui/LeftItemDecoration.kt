/*
 * Spaces items in a horizontal RecyclerView by setting a dp24 left inset, taken from the
 * fragment's resources, on each item's bounds.
 */
package app.plan.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

internal class LeftItemDecoration(private val fragment: RecommendFragment) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // In a left-to-right layout the first item gets no left offset; in right-to-left every
        // item, including the first, gets it.
        if (parent.getChildAdapterPosition(view) != 0 || parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = fragment.resources.getDimensionPixelSize(R.dimen.dp24)
        }
    }
}
