package paging

/**
 * How the cosmetic lists page: [pageSize] items a load, starting at [initialKey].
 */
class PagingConfig(val pageSize: Int, val initialKey: Long)
