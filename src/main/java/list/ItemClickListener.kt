package list

import android.view.View

/** Gets the click and the long click of a list row. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemLongClick(view: View, position: Int, item: T)
}
