/*
 * Adds a space_dp_36 gap to the left of list items, reading the size from the SkinScoreFragment's
 * resources.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PageSpacingDecoration(
    val fragment: SkinScoreFragment
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Leading gap before every item except the first; always applied in RTL
        val position = parent.getChildAdapterPosition(view)
        if (position != 0 || parent.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            outRect.left = fragment.resources.getDimensionPixelSize(R.dimen.space_dp_36)
    }
}
