package ads.view

import paging.PageResult

/**
 * Loads one page of a list: [pageSize] items from [key] on.
 * A source overrides [load], or [loadPage] which [load] calls.
 */
abstract class PagingSourceBase {

    open fun load(pageSize: Int, key: Long): PageResult<*> = loadPage(pageSize, key)

    open fun loadPage(pageSize: Int, key: Long): PageResult<*> =
        throw UnsupportedOperationException("loadPage")

    companion object {
        @JvmStatic
        fun compare(a: Float, b: Float): Int = java.lang.Float.compare(a, b)
    }
}
