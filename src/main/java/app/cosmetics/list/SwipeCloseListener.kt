/*
 * When a row's swipe layout opens, scans the children of the holder's RecyclerView and closes any
 * other swipe layout that is still open.
 */
package app.cosmetics.list

import android.view.View
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SwipeRevealLayout

internal class SwipeCloseListener(
    private val holder: CosmeticAdapter3.CosmeticViewHolder,
    private val swipeLayout: SwipeRevealLayout
) : SwipeRevealLayout.SwipeListener {
    // Closes every other row of the list that is still swiped open.
    override fun onSwipeOpened() {
        holder.recyclerView?.let { rv ->
            for (i in 0 until rv.childCount) {
                // Only attached child rows are visited; detached rows are closed by bind when they
                // are reused.
                val childView = holder.recyclerView!!.getChildAt(i)
                val otherSwipe = childView.findViewById<View>(R.id.swipe_layout)
                // The opening row's own layout is skipped, and views that are not a
                // SwipeRevealLayout are ignored.
                if (otherSwipe is SwipeRevealLayout &&
                    otherSwipe != swipeLayout &&
                    otherSwipe.currentState == 2
                ) {
                    otherSwipe.close(false)
                }
            }
        }
    }
}
