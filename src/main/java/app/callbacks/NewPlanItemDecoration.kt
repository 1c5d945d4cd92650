/*
 * Sets vertical spacing around NewPlanActivity list rows by adapter position: a larger top gap for
 * the first row, a large bottom gap for the last row and equal gaps in between.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity

class NewPlanItemDecoration(private val activity: NewPlanActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)

        if (pos == 0) {
            outRect.top = activity.resources.getDimensionPixelOffset(R.dimen.sp28);
            outRect.bottom = activity.resources.getDimensionPixelOffset(R.dimen.dp12);
        } else if (pos == 1) {
            outRect.top = activity.resources.getDimensionPixelOffset(R.dimen.sp17);
            outRect.bottom = activity.resources.getDimensionPixelOffset(R.dimen.dp12);
        } else if (pos == activity.items.size - 1) {
            outRect.top = 0;
            outRect.bottom = activity.resources.getDimensionPixelOffset(R.dimen.sp36);
        } else {
            outRect.top = activity.resources.getDimensionPixelOffset(R.dimen.sp17);
            outRect.bottom = activity.resources.getDimensionPixelOffset(R.dimen.sp17);
        }
    }
}
