/*
 * Asks for the next page when the list is scrolled to its bottom and the adapter reports that more
 * pages are available.
 */
package paging

import androidx.recyclerview.widget.RecyclerView
import helpers.LoadNextPageTask
import app.locale.util.CompatUtils

class ScrollListener(private val adapter: CosmeticAdapterCallback<Any, RecyclerView.ViewHolder>) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = recyclerView.computeVerticalScrollExtent()
        val lastVisibleItem = recyclerView.computeVerticalScrollOffset()

        // The compared values are pixel scroll measures, not item positions: extent plus offset
        // reaching the range means the view sits at its end.
        if (lastVisibleItem + totalItemCount >= recyclerView.computeVerticalScrollRange()) {
            if (adapter.loadState == 4) {
                CompatUtils.runInBackground(LoadNextPageTask(this.adapter, 1), 31)
            }
        }
    }
}
