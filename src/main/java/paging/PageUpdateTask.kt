/*
 * Applies a fetched page to the adapter on the main thread, where loadPage posts it through a
 * main-looper handler. It sets the new load state, then replaces or extends the list.
 */
package paging

import collections.CollectionUtils
import app.ui4.DeferredTask

class PageUpdateTask<T : Any>(
    private val adapter: CosmeticAdapterCallback<T, *>,
    private val page: PageResult.PageSuccess<T>,
    private val replace: Boolean
) : Runnable {
    override fun run() {
        val pagingAdapter = adapter

        val pageItems = this.page.data
        val key = pagingAdapter.nextKey

        // With pageSize 20, an empty first page gives 2, 12 items give 1, and 20 items give 4.
        // Only the last case moves nextKey forward.
        val newState = when {
            key == pagingAdapter.config.initialKey && pageItems.isEmpty() -> 2
            pageItems.size < pagingAdapter.config.pageSize -> 1
            else -> {
                pagingAdapter.nextKey = this.page.nextKey;
                4
            }
        }

        pagingAdapter.loadState = newState
        pagingAdapter.loadStateLive.value = newState
        if (replace) {
            pagingAdapter.submitList(pageItems)
            pagingAdapter.recyclerView?.post(DeferredTask(pagingAdapter, 1))
        } else if (pageItems.isNotEmpty()) {
            val list = CollectionUtils.toArrayList(pagingAdapter.currentList)
            list.addAll(pageItems)
            pagingAdapter.submitList(list)
        }
    }

}
