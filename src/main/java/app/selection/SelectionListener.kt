/*
 * Keeps one selected option in a FilteredListActivity's list and redraws its adapter after each
 * selection.
 */
package app.selection

import android.view.View
import app.item.ItemClickListener
import app.model2.TitledOption
import app.ui.exercise.FilteredListActivity

class SelectionListener(val owner: Any) : ItemClickListener {
    override fun onItemSelected(position: Int, item: Any) {
        val activity = owner as FilteredListActivity
        val items = activity.items
        // Selecting the last position changes no flags, so the previous choice stays. Any other
        // position clears every option and then marks that one. The adapter refreshes in both
        // cases.
        if (position != items.size - 1) {
            for (option in items) {
                (option as TitledOption).selected = false
            }
            (items[position] as TitledOption).selected = true
        }
        activity.adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(view: View, position: Int, item: Any) {
        // A plain click needs no handling here.
    }
}
