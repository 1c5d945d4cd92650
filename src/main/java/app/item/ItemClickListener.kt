package app.item

import android.view.View
import app.model2.TitledOptionWithFlag

/** Gets the selection of a list row and the click of a view inside it. */
interface ItemClickListener : app.listeners.ItemClickListener<TitledOptionWithFlag> {
    fun onItemSelected(position: Int, item: Any)

    fun onItemClick(view: View, position: Int, item: Any)

    /** A row tapped in a checkable list selects it. */
    override fun onItemClick(position: Int, item: TitledOptionWithFlag) {
        onItemSelected(position, item)
    }
}
