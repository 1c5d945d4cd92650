package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

/** Puts space above the first row of the list, under the search bar. */
class ItemSpacingDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private val space = recyclerView.resources.getDimensionPixelSize(R.dimen.dp15)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space
        }
    }
}
