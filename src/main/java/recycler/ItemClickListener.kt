package recycler

import android.view.View

/** Gets the click of a list row, of a view inside it and the long click of the row. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemChildClick(view: View, position: Int, item: T) {}

    fun onItemLongClick(view: View, position: Int, item: T) {}
}
