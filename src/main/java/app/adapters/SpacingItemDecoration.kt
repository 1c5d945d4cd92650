/*
 * Adds horizontal spacing around the first two cards of the designer list. It reads the margins
 * that HorizontalCardAdapter stored on its holder at the time offsets are asked for.
 */
package app.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ContextGuard

class SpacingItemDecoration(val margins: HorizontalCardAdapter.HorizontalCardViewHolder) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state:
    RecyclerView.State) {
        val isRtl = ContextGuard.isRtl("", "", view.context,
        view.context)
        // Only positions 0 and 1 get offsets; every other position, including an unattached one,
        // keeps zero. Left to right, card 0 gets the start margin on its left and card 1 gets it
        // on its right, so the outer edges are wide and the gap between them is two end margins.
        // Right to left mirrors this by swapping the sides.
        if (isRtl) {
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left = margins.endMargin
                    outRect.right = margins.startMargin
                }
                1 -> {
                    outRect.left = margins.startMargin
                    outRect.right = margins.endMargin
                }
            }
        } else {
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left = margins.startMargin
                    outRect.right = margins.endMargin
                }
                1 -> {
                    outRect.left = margins.endMargin
                    outRect.right = margins.startMargin
                }
            }
        }
    }
}
