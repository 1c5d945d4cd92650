package app.callbacks

/** Gets the click of a list row. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
