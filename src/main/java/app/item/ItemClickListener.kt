package app.item

import android.view.View

/** Gets the selection of a list row and the click of a view inside it. */
interface ItemClickListener {
    fun onItemSelected(position: Int, item: Any)

    fun onItemClick(view: View, position: Int, item: Any)
}
