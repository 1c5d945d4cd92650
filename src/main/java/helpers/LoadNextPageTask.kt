package helpers

import paging.CosmeticAdapterCallback

/** Loads the next page of a paged list; run off the main thread. */
class LoadNextPageTask(private val adapter: CosmeticAdapterCallback<*, *>, private val kind: Int) : Runnable {
    override fun run() {
        adapter.loadPage(false)
    }
}
