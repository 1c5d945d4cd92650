package app.callbacks

import android.view.View

/** Gets the click of a list row. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemBind(view: View, position: Int, item: T) {}
}
