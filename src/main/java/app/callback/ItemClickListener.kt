package app.callback

/** Gets the click of a list row. */
fun interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
