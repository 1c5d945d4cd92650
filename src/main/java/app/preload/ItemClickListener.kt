package app.preload

import android.view.View

/** Gets the click of a list row and of a view inside it. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemViewClick(view: View, position: Int, item: T)
}
