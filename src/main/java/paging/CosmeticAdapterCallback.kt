package paging

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.callbacks.ActionInvoker
import app.callbacks.ActivityTaskSupplier
import collections.CollectionUtils
import ads.view.PagingSourceBase
import app.locale.util.CompatUtils

abstract class CosmeticAdapterCallback<T : Any, VH : RecyclerView.ViewHolder>(
    val config: PagingConfig,
    private val source: PagingSourceBase,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {
    private val handler: Handler = Handler(Looper.getMainLooper())

    // 0 reset, 1 last page reached, 2 first page empty, 3 loading, 4 more pages available, 5 error
    var loadState: Int = 0
    val loadStateLive: MutableLiveData<Int> = MutableLiveData()
    var recyclerView: RecyclerView? = null
    var nextKey: Long = this.config.initialKey

    override fun submitList(list: List<T>?) {
        synchronized(this) {
            super.submitList(list)
        }
    }

    fun checkLoadMore(recyclerView: RecyclerView) {
        synchronized(this) {
            val lastVisibleItemPosition = recyclerView.layoutManager.let {
                if (it is LinearLayoutManager) {
                    it
                } else {
                    null
                }
            } ?: return

            if (lastVisibleItemPosition.findLastVisibleItemPosition() >= lastVisibleItemPosition.itemCount - 3 && this.loadState == 4) {
                CompatUtils.runInBackground(helpers.LoadNextPageTask(this, 0), 31)
            }
        }
    }

    fun loadPage(isRefresh: Boolean) {
        // the lock covers the state change only; state 3 keeps other loads out while the page is fetched
        val key = synchronized(this) {
            if (isRefresh) {
                if (this.loadState == 3) return
                this.nextKey = this.config.initialKey
                this.loadState = 0
            }

            when (this.loadState) {
                3, 1, 2 -> return
                else -> {
                    this.loadState = 3
                }
            }
            this.nextKey
        }

        val result =
            this.source.load(this.config.pageSize, key)
        if (result is PageResult.PageSuccess<*>) {
            @Suppress("UNCHECKED_CAST") this.handler.post(PageUpdateTask(this, result as PageResult.PageSuccess<T>, isRefresh))
        }

        if (result is PageResult.PageError<*>) {
            this.loadState = 5
            this.loadStateLive.postValue(5)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        @Suppress("UNCHECKED_CAST")
        recyclerView.addOnScrollListener(ScrollListener(this as CosmeticAdapterCallback<Any, RecyclerView.ViewHolder>))

        CompatUtils.runInBackground(ActivityTaskSupplier(this, 2), 31)
    }

    fun scheduleLoad() {
        CompatUtils.runInBackground(ActionInvoker(this, 1), 31)
    }

    /** The holder of the list's load state, as the list screens name it. */
    val stateView: CosmeticAdapterCallback<T, VH> get() = this

    /** Sets the load state (see [loadState]) and tells its observers; on the main thread. */
    fun setState(state: Int) {
        this.loadState = state
        this.loadStateLive.value = state
    }

    /** Checks, after the list changed, whether the next page is to be loaded. */
    fun refresh(recyclerView: RecyclerView) = checkLoadMore(recyclerView)

    fun updateItem(index: Int, newItem: T) = setItem(index, newItem)

    /** Puts [newItem] in place of the item at [index]. */
    fun setItem(index: Int, newItem: T) {
        val list = CollectionUtils.toArrayList(this.currentList)
        if (index in 0 until list.size) {
            list[index] = newItem
            submitList(list)
        }
    }

    /** Loads the list again from its first page, off the main thread. */
    fun reset() {
        CompatUtils.runInBackground({ loadPage(true) }, 31)
    }

    fun refreshItem(index: Int, newItem: T) {
        if (index in 0 until CollectionUtils.toArrayList(this.currentList).size) {
            notifyItemChanged(index, newItem)
        }
    }
}
