/*
 * Sets spacing for a two-column RecyclerView grid. The constructor derives a column width from the
 * real screen width and two dimension resources. getItemOffsets then combines that width with
 * containerWidth to give each column its own left inset, a fixed top gap and, optionally, a bottom
 * gap under the last two items.
 */
package app.callbacks

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R

class GridSpacingDecoration(
    context: Context,
    val containerWidth: Int,
    val addBottomSpace: Boolean
) : RecyclerView.ItemDecoration() {

    val columnWidth: Int
    val topSpacing: Int = context.resources.getDimension(R.dimen.future_age_height_24).toInt()
    val bottomSpacing: Int = context.resources.getDimension(R.dimen.future_age_height_54).toInt()

    init {
        val screenWidth = DisplayUtils.getRealWidthPx(context)
        val h24 = context.resources.getDimension(R.dimen.future_age_height_24)
        val h6 = context.resources.getDimension(R.dimen.height_6)

        // The column width is half of what remains after taking h24 and twice h6 from the screen
        // width; for example, (1080 - 72 - 36) / 2 = 486.
        columnWidth = ((screenWidth - h24 - (h6 * 2)) / 2.0f).toInt()
    }

    override fun getItemOffsets(outRect: Rect, v: View, parent: RecyclerView, s: RecyclerView.State) {
        // The left column's inset is 18/51 of the spare width; for example, a 1080 container with
        // 486 px columns leaves 108, which gives 38.1 and is truncated to 38.
        val leftLeft = (containerWidth - 2 * columnWidth) / 51.0f * 18
        // The right column's inset fills the rest of its half; continuing the example, 540 - 486 -
        // 38.1 = 15.9, which is truncated to 15.
        val leftRight = containerWidth / 2.0f - columnWidth - leftLeft

        val pos = parent.getChildAdapterPosition(v)

        // Items alternate between the left and right column
        if (pos % 2 == 0) {
            outRect.left = leftLeft.toInt()
        } else {
            outRect.left = leftRight.toInt()
        }
        outRect.top = topSpacing

        // Extra space below the last row
        if (addBottomSpace) {
            // Without an adapter, itemCount is Int.MAX_VALUE, so no item gets the bottom gap.
            val itemCount = parent.adapter?.itemCount ?: Int.MAX_VALUE
            // Marks the last two positions; with 8 items, that is positions 6 and 7.
            if (pos >= itemCount - 2) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
