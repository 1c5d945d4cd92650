/*
 * On each scroll, checks every attached item that has an adapter position and calls onItemVisible
 * for those at least partly on screen that shouldSkip lets through. Unlike SeenItemScrollListener
 * it keeps no record, so an item can be reported on every scroll unless shouldSkip filters it.
 */
package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.strings.NetUtils

class VisibleItemScrollListener(
    rect: Rect,
    val threshold: Int,
    val onItemVisible: (parent: View, threshold: Int, position: Int) -> Unit,
    val shouldSkip: (threshold: Int, position: Int, parentVisible: Boolean, childVisible: Boolean) -> Boolean
) : RecyclerViewDecoration() {
    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    override fun onScrolled(parent: RecyclerView, dx: Int, dy: Int) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            if (pos == -1) continue

            // The second check accepts partial visibility, so any partly visible item passes.
            val isFullyVisible =
                parent.layoutManager?.isViewPartiallyVisible(child, true, true) == true ||
                    parent.layoutManager?.isViewPartiallyVisible(child, false, true) == true

            val parentFullyVisible = ViewVisibility.isFullyVisible(parent)
            val childFullyVisible = ViewVisibility.isFullyVisible(child)

            // shouldSkip receives the threshold, the position and the ViewVisibility results for
            // the list and the item.
            if (shouldSkip(threshold, pos, parentFullyVisible, childFullyVisible)) continue

            if (isFullyVisible) {
                onItemVisible(parent, threshold, pos)
            }
        }
    }
}
