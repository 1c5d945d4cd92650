package app.listeners

import android.view.View

/** Gets the click of a list row. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    /** The click on the action part of a row. */
    fun onActionClick(view: View, position: Int, item: T) {}

    /** The click on a view inside a row. */
    fun onItemViewClick(view: View, position: Int, item: T) {}
}
