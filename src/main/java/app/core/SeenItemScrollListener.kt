/*
 * Reports each adapter position once, the first time its item is seen during scrolling, recording
 * it in the caller's seenPositions set.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView

class SeenItemScrollListener(
    val seenPositions: HashSet<Int>,
    val onPositionVisible: (position: Int) -> Unit,
    val fullyVisibleOnly: Boolean
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(parent: RecyclerView, dx: Int, dy: Int) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            // -1 is RecyclerView.NO_POSITION, an item without an adapter position.
            if (pos in seenPositions || pos == -1) continue

            // A fully visible item always counts; a partly visible one counts only when
            // fullyVisibleOnly is false.
            val isVisible =
                parent.layoutManager?.isViewPartiallyVisible(child, true, true) == true ||
                    (!fullyVisibleOnly && parent.layoutManager?.isViewPartiallyVisible(child, false, true) == true)

            if (isVisible) {
                seenPositions.add(pos)
                onPositionVisible(pos)
            }
        }
    }
}
