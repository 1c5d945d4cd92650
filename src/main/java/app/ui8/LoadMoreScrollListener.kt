/*
 * Triggers paged loading of the skin result list when it is scrolled to its end, setting the
 * fragment's next load position first.
 */
package app.ui8

import androidx.recyclerview.widget.RecyclerView
import app.model2.TimeRange

internal class LoadMoreScrollListener(val adapter: SkinResultFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val fragment = adapter
        // Load more once the list is scrolled to the bottom
        val scrollExtent = view.computeVerticalScrollExtent()
        val scrollOffset = view.computeVerticalScrollOffset()
        val scrollRange = view.computeVerticalScrollRange()
        // Runs on every scroll event, so loadItems(false) can be called again on each small scroll
        // while the list stays at the bottom.
        if (scrollOffset + scrollExtent >= scrollRange) {
            val items = fragment.items

            var timeRangeCount = 0
            for (item in items) {
                if (item is TimeRange) {
                    timeRangeCount++
                }
            }

            // Only non-header rows count. For example, 10 items with 3 TimeRange headers give
            // position 7.
            val loadPosition = items.size - timeRangeCount
            fragment.position = loadPosition

            if (fragment.position < 0) {
                fragment.position = 0
            }

            fragment.loadItems(false)
        }
    }
}
