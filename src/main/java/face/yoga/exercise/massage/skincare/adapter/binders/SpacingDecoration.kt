/*
 * Sets the vertical offsets for rows in a week card's nested day list. The first row gets no
 * offset, and middle rows get tempSpace above them. The last row gets tempSpace below, plus
 * tempSpace above unless the final item in the MultiTypeAdapter2 list is an AdItem.
 */
package face.yoga.exercise.massage.skincare.adapter.binders

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import app.model2.AdItem
import typing.registry.MultiTypeAdapter2

class SpacingDecoration(
    val viewHolder: PlanWeekBinder.WeekViewHolder
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without a bound
        // position, and that value then falls into the else branch below.
        val position = parent.getChildAdapterPosition(view)

        val adapter = parent.adapter
        val expandAdapter = adapter as? MultiTypeAdapter2
        val list = expandAdapter?.items

        // last is null when the adapter is not a MultiTypeAdapter2 or its list is empty, so the
        // last row then gets space both above and below.
        val last = if (list == null || list.isEmpty()) null else list[list.size - 1]

        val tempSpace = viewHolder.itemView.context.resources.getDimensionPixelOffset(R.dimen.yf_tempSpace)

        // Branch order matters: with one item, position 0 is also the last position, and the first
        // branch wins, so that row gets no offsets.
        when (position) {
            0 -> {
                outRect.set(0, 0, 0, 0)
            }
            parent.adapter!!.itemCount - 1 -> {
                if (last is AdItem) {
                    //最后一条是广告时,不加顶部间距
                    outRect.set(0, 0, 0, tempSpace)
                } else {
                    outRect.set(0, tempSpace, 0, tempSpace)
                }
            }
            else -> {
                outRect.set(0, tempSpace, 0, 0)
            }
        }
    }
}
