package adapter

import android.view.View

/** Gets the check of a list row and the click of a view inside it. */
interface ItemClickListener {
    fun onItemChecked(position: Int, item: Any)

    fun onitemViewClick(view: View, position: Int, item: Any)
}
