package app.consent

import android.view.View
import app.model2.TitledOptionWithFlag

/** Gets the click of a list row (b) and of a view inside it (d). */
interface ItemClickListener : app.listeners.ItemClickListener<TitledOptionWithFlag> {
    fun b(position: Int, item: Any)

    fun d(view: View, position: Int, item: Any)

    override fun onItemClick(position: Int, item: TitledOptionWithFlag) = b(position, item)
}
