/*
 * Spaces the plan list's items using dimension resources, with one spacing for the first item,
 * another bottom gap for the last item, and the same top and bottom gap for all others.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.activity.PlanActivity

class PlanItemDecoration(
    private val activity: PlanActivity
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) falls to the middle branch, unless the list is empty, because then size
        // - 1 is also -1.
        val childPosition = parent.getChildAdapterPosition(view)
        if (childPosition == 0) {
            outRect.top = activity.resources.getDimensionPixelOffset(2131165771)
            outRect.bottom = activity.resources.getDimensionPixelOffset(2131165771)
        } else if (childPosition == activity.items.size - 1) {
            // 普通项最后一项
            outRect.top = activity.resources.getDimensionPixelOffset(2131165907)
            // Only the bottom gap differs for the last item; its top matches the middle items.
            outRect.bottom = activity.resources.getDimensionPixelOffset(2131165808)
        } else {
            outRect.top = activity.resources.getDimensionPixelOffset(2131165907)
            outRect.bottom = activity.resources.getDimensionPixelOffset(2131165907)
        }
    }
}
