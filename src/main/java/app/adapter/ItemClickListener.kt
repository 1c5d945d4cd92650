package app.adapter

import android.view.View

/**
 * Gets the clicks of a list row: the row itself, and a view inside it. The screens name the two
 * callbacks differently; each default does nothing, so a screen overrides the ones it has.
 */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T) {}

    fun onItemClick(view: View, position: Int, item: T) {}

    fun onItemChanged(position: Int, item: T) {}

    fun onActionSelected(position: Int, item: T) {}

    fun onActionPlay(view: View, position: Int, item: T) {}

    fun onViewClick(view: View, position: Int, item: T) {}

    fun onItemChildClick(view: View, position: Int, item: T) {}

    fun onItemLongClick(view: View, position: Int, item: T) {}

    fun onItemViewClick(view: View?, position: Int, item: T) {}
}
