package app.ui3

import android.view.View

/** Gets the click of a list row and of a view inside it. */
interface ItemClickListener<T> {
    fun onItemClicked(position: Int, item: T)

    fun onItemViewClicked(view: View, position: Int, item: T)
}
