/*
 * Models the outcome of one page load: either the loaded items with the key for the next page, or
 * an error message.
 */
package paging

sealed class PageResult<out Val> {
    data class PageSuccess<Val : Any>(
        val data: ArrayList<Val>,
        val nextKey: Long
    ) : PageResult<Val>() {
        override fun toString(): String = "Page(data=$data, nextKey=$nextKey)"
    }

    data class PageError<out Val : Any>(val msg: String) : PageResult<Val>() {
        override fun toString(): String = "Error(msg=$msg)"
    }
}
