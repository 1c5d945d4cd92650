package app.plan.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

/** Spaces the rows of the report's two lists: each row after the first starts lower. */
internal class SectionItemDecoration(private val fragment: RecommendFragment) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = fragment.resources.getDimensionPixelSize(R.dimen.dp12)
        }
    }
}
