/*
 * Picks snap targets for a RecyclerView and uses LinearSnapHelper's centring unless snapMode is 1.
 * In that mode, findSnapView picks the attached child nearest the padded start whose adapter
 * position is a multiple of the group size. calculateDistanceToFinalSnap then scrolls that child's
 * start onto the padded start. findTargetSnapPosition steps one group forward or back, following
 * the fling direction. Orientation helpers are cached and rebuilt when the layout manager changes.
 */
package audio

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the music grid after a scroll. In [snapMode] 1 the first whole group of
 * [fixedPositionCount] items (a column of the horizontal grid) comes to rest at the start of the
 * list, and a fling moves by one group; in any other mode the item nearest the centre is centred.
 */
class MusicSnapHelper : LinearSnapHelper() {
    var snapMode = 0
    var fixedPositionCount = 1

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    /**
     * Reuses a cached helper only while it belongs to this layout manager; a different manager
     * gets a fresh helper.
     */
    private fun helperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollHorizontally()) {
            horizontalHelper?.takeIf { it.layoutManager === layoutManager }
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        } else {
            verticalHelper?.takeIf { it.layoutManager === layoutManager }
                ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
        }

    /**
     * Counts below 1 are treated as 1, so the modulo never divides by zero and then every position
     * qualifies.
     */
    private fun groupSize(): Int = Math.max(1, fixedPositionCount)

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (snapMode != 1) return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        val out = IntArray(2)
        val helper = helperFor(layoutManager)
        // Positive when the view sits past the start, so scrolling by this amount brings it onto
        // the start; the other axis stays 0.
        val distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        if (layoutManager.canScrollHorizontally()) out[0] = distance else out[1] = distance
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (snapMode != 1) return super.findSnapView(layoutManager)
        val helper = helperFor(layoutManager)
        val start = helper.startAfterPadding
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // With groups of 3, only positions 0, 3, 6 and so on can be chosen.
            if (layoutManager.getPosition(child) % groupSize() != 0) continue
            val distance = Math.abs(helper.getDecoratedStart(child) - start)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (snapMode != 1) return super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(snapView)
        val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
        // With the snap view at 6 and groups of 3, a positive velocity gives 9 and a negative one
        // gives 3.
        val target = when {
            velocity > 0 -> position + groupSize()
            velocity < 0 -> position - groupSize()
            else -> position
        }
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION
        // Clamping sends a fling past either end to the first or last item.
        return target.coerceIn(0, itemCount - 1)
    }
}
