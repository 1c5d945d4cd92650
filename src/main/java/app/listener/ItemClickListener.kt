package app.listener

import android.view.View

/** Gets the click of a list row and the binding of its view. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemBind(view: View, position: Int, item: T)
}
