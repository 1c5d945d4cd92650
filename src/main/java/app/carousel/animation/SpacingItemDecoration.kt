/*
 * Item offsets chosen by the RecyclerView's layout manager. Grid and staggered-grid managers go
 * through computeOffsets, which shares spacing across spans and drops the trailing gap on edge
 * items. Linear managers put one gap before every item except position 0. The side of that gap
 * depends on orientation, on reverseLayout combined with stackFromEnd, and on whether the app
 * language is right-to-left. RTL here comes from LanguageManager, not from parent.layoutDirection.
 */
package app.carousel.animation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.locale.LanguageManager
import app.context.AppContextHolder

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so the grid case has to come before the
        // linear case to be reached.
        when (layoutManager) {
            is GridLayoutManager -> {
                val childPosition = parent.getChildAdapterPosition(view)
                val totalCount = state.itemCount
                // 获取布局方向和列数或行数
                val orientation = layoutManager.orientation
                val spanCount = layoutManager.spanCount
                val reverseLayout = layoutManager.reverseLayout
                computeOffsets(outRect, childPosition, totalCount, orientation, spanCount, reverseLayout)
            }
            is LinearLayoutManager -> {
                val orientation = layoutManager.orientation
                val reverseLayout = layoutManager.reverseLayout
                // Reverse-layout and stack-from-end cancel each other out when both are on.
                val reverse = reverseLayout xor layoutManager.stackFromEnd
                val itemPosition = parent.getChildAdapterPosition(view)
                // Position 0 gets no gap, so the list has no leading space.
                val spacing = if (itemPosition == 0) {
                    0
                } else {
                    spacing
                }
                val isRtl = LanguageManager.isRtlLanguage(AppContextHolder.getAppContext())
                when(orientation) {
                    RecyclerView.HORIZONTAL -> {
                        if (!isRtl) {
                            // In a left-to-right, unreversed horizontal list, the gap sits on each
                            // item's left. Reversing the list or using an RTL language moves it to
                            // the right, and doing both moves it back to the left.
                            outRect.left = if (reverse) 0 else spacing
                            outRect.top = 0
                            outRect.right = if (reverse) spacing else 0
                            outRect.bottom = 0
                        } else {
                            outRect.left = if (reverse) spacing else 0
                            outRect.top = 0
                            outRect.right = if (reverse) 0 else spacing
                            outRect.bottom = 0
                        }
                    }
                    RecyclerView.VERTICAL -> {
                        outRect.left = 0
                        // In a vertical list, the gap goes above each item, or below it when
                        // reversed.
                        outRect.top = if (reverse) 0 else spacing
                        outRect.right = 0
                        outRect.bottom = if (reverse) spacing else 0
                    }
                }
            }
            is StaggeredGridLayoutManager -> {
                val childPosition = parent.getChildAdapterPosition(view)
                val totalCount = state.itemCount
                // 获取布局方向和列数或行数
                val orientation = layoutManager.orientation
                val spanCount = layoutManager.spanCount
                val reverseLayout = layoutManager.reverseLayout
                computeOffsets(outRect, childPosition, totalCount, orientation, spanCount, reverseLayout)
            }
        }
    }



    /**
     * Derives a span index and a line index from the position and turns them into a rect. The
     * cross-axis spacing is split as i*spacing/spanCount before and
     * (spanCount-i-1)*spacing/spanCount after. The main-axis gap is dropped on the final line. For
     * a vertical grid, the local spacing variable is never read; only this.spacing and
     * alignmentOffset are used.
     */
    private fun computeOffsets(rect: Rect, position: Int, totalCount: Int, orientation: Int, spanCount: Int, isReverse: Boolean) {
        // 判断是否是最后一个Item
        val isLast = position == totalCount - 1
        var spacing = if (isLast) 0 else spacing

        val isRtl = LanguageManager.isRtlLanguage(AppContextHolder.getAppContext())

        // 计算行数
        val rows = if (totalCount % spanCount == 0) totalCount / spanCount else totalCount / spanCount + 1

        // 计算当前Item所在的行和列
        val currentRow = if (orientation == RecyclerView.HORIZONTAL) position / spanCount else position % spanCount
        // For VERTICAL, currentRow holds the span index (position % spanCount) and currentColumn
        // holds the line index (position / spanCount). For HORIZONTAL these are swapped.
        val currentColumn = if (orientation == RecyclerView.HORIZONTAL) position % spanCount else position / spanCount

        // 判断是否是每行/列的最后一个Item
        val isLastInalignment  = if (orientation == RecyclerView.HORIZONTAL) {
            currentColumn == spanCount - 1
        } else {
            // For VERTICAL this is true on the last line. With 7 items in 3 spans, position 6 has
            // currentColumn 2 == rows - 1, so it gets no bottom gap.
            currentColumn == rows - 1
        }

        val isAlignmentLast = if (orientation == RecyclerView.HORIZONTAL) {
            currentRow == rows - 1
        } else {
            currentRow == spanCount - 1
        }

        // For HORIZONTAL this zeroes the left/right gap on the last line. With span 2, 5 items and
        // spacing 16, position 4 has currentRow 2 == rows - 1, so it gets left and right 0.
        if (isAlignmentLast) {
            spacing = 0
        }

        // 计算offset值
        val top: Int
        val left: Int
        val right: Int
        val bottom: Int
        val alignmentOffset = if (isLastInalignment) 0 else this.spacing
        if (orientation == RecyclerView.VERTICAL) {
            // With spacing 30 in 3 spans, span indices 0, 1 and 2 get left/right of 0/20, 10/10
            // and 20/0, so every item's inset totals 20.
            left = currentRow * this.spacing / spanCount
            top = if (isReverse) alignmentOffset else 0
            right = (spanCount - currentRow - 1) * this.spacing / spanCount
            bottom = if (isReverse) 0 else alignmentOffset
        } else {
            if (!isRtl) {
                left = if (isReverse) spacing else 0
                // With span 2 and spacing 16, span index 0 gets top 0 and bottom 8, and span index
                // 1 gets top 8 and bottom 0.
                top = currentColumn * this.spacing / spanCount
                right = if (isReverse) 0 else spacing
                bottom = (spanCount - currentColumn - 1) * this.spacing / spanCount
            } else {
                left = if (isReverse) 0 else spacing
                top = currentColumn * this.spacing / spanCount
                right = if (isReverse) spacing else 0
                bottom = (spanCount - currentColumn - 1) * this.spacing / spanCount
            }
        }

        rect.set(left, top, right, bottom)
    }
}
