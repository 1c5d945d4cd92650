package app.list

import android.view.View

/** Gets the click of a list row and the attaching of its view. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemAttach(view: View, position: Int, item: T)
}
