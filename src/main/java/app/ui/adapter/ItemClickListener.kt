package app.ui.adapter

import android.view.View

/** Gets the click of a list row and the click on its remove view. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)

    fun onItemRemove(view: View, position: Int, item: T)
}
