/*
 * Starts loading more history once the history RecyclerView is scrolled to its end. Each
 * onScrolled call checks whether the visible extent plus the scroll offset reaches the full scroll
 * range. At the bottom it sets HistoryActivity's currentPage from the items already listed, then
 * starts a HistoryLoader through CompatUtils.runInBackground.
 */
package app.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.locale.util.CompatUtils
import app.model2.ProgressRecord
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.HistoryActivity
import feedback.HistoryLoader

class HistoryScrollListener(
    val activity: HistoryActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val defaultFlag = NetUtils.decodeString("", "")
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val isDeleting = HistoryActivity.pendingIds
        val visibleHeight = recyclerView.computeVerticalScrollExtent()
        val scrollOffset = recyclerView.computeVerticalScrollOffset()
        val scrollRange = recyclerView.computeVerticalScrollRange()
        // Example: extent 1000 px, offset 2000 px and range 3000 px give 3000 >= 3000, so loading
        // goes ahead; an offset of 1900 px returns early.
        val atBottom = visibleHeight + scrollOffset >= scrollRange

        if (!atBottom) {
            return
        }

        val items = activity.items

        val itemsCopy = ArrayList(items)
        val totalCount = items.size
        var progressCount = 0

        // ProgressRecord entries are left out of the count, so 12 listed items of which 2 are
        // ProgressRecord give currentPage 10.
        for (item in itemsCopy) {
            if (item is ProgressRecord) {
                progressCount++
            }
        }

        // Update position based on non-progress items
        activity.currentPage = totalCount - progressCount
        if (activity.currentPage < 0) {
            activity.currentPage = 0
        }

        val loader = HistoryLoader(activity, 1)
        CompatUtils.runInBackground(loader, 31)
    }
}
