/*
 * Listens to the goods list's scrolling. On each scroll it walks the visible positions and logs an
 * event for each position not yet in the layout's shownItemsMap. The event carries the step type
 * and the product's asin, and the position is then marked, so it is logged once for as long as
 * that map keeps it.
 */
package listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.views.PrepareGoodsConstraintLayout

/** Reports each product of the goods sheet's list once, when it first scrolls into sight. */
class GeneLoadTask(private val layout: PrepareGoodsConstraintLayout) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val items = layout.goodsList ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // The layout manager gives -1 when no item is visible, so there is nothing to report.
        if (first < 0 || last < first) return
        for (i in first..last) {
            // Positions past the end of goodsList are skipped, so a list that is shorter than what
            // is shown cannot index out of range.
            if (i >= items.size || layout.shownItemsMap.containsKey(i)) continue
            layout.shownItemsMap[i] = true
            EventLogger.logEvent(layout.context, NetUtils.decodeString("", ""), "${layout.stepType}_${items[i].asin}")
        }
    }
}
