package app.carousel.animation

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

/** Spaces the cards of a horizontal article list: a margin before the first card and after each card. */
class ArticleItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int = context.resources.getDimensionPixelSize(R.dimen.article_image_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (position == 0) {
            if (rtl) outRect.right = margin else outRect.left = margin
        }
        if (rtl) outRect.left = margin else outRect.right = margin
    }
}
