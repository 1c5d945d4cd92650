/*
 * Multi-choice selection for SelectableAdapter. Each selected row is kept as the string of its
 * position plus one, so row 0 is "1". Toggling adds or removes that key and redraws only that row.
 * A row shows as checked when its key is in the set, and binding always hides its divider.
 */
package app.selection.adapter

import android.view.View
import me.OptionItem.OptionItemValue

open class MultiSelectAdapter(
    items: ArrayList<OptionItemValue>?,
    selectedList: List<String>?
) : SelectableAdapter(items) {

    @JvmField val selectedKeys = HashSet<String>()

    init {
        // A null list leaves the set empty.
        if (selectedList != null) {
            selectedKeys.clear()
            selectedKeys.addAll(selectedList)
        }
    }

    override fun toggleItem(item: OptionItemValue, position: Int) {
        val key = (position + 1).toString()
        if (selectedKeys.contains(key)) {
            selectedKeys.remove(key)
        } else {
            selectedKeys.add(key)
        }
        notifyItemChanged(position)
    }

    override fun isItemChecked(position: Int, holder: ItemViewHolder): Boolean {
        val key = (position + 1).toString()
        if (holder.divider?.visibility != View.GONE) {
            holder.divider?.visibility = View.GONE
        }
        return selectedKeys.contains(key)
    }
}
