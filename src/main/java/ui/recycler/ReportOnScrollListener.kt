/*
 * Reports impressions on every scroll callback by calling the owner's reportVisibleItems.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView

class ReportOnScrollListener(val owner: ImpressionTracker) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        owner.reportVisibleItems()
    }
}
