/*
 * Multi-selection where row 0 is exclusive. Tapping row 0 clears every other choice. Tapping any
 * other row first removes one decoded key, if that key is present. Keys follow the same
 * position-plus-one rule as the parent.
 */
package app.selection.adapter

import app.strings.NetUtils
import me.OptionItem.OptionItemValue

class SelectAllAdapter(
    items: ArrayList<OptionItemValue>?,
    selectedList: List<String>?
) : MultiSelectAdapter(items, selectedList) {

    override fun toggleItem(item: OptionItemValue, position: Int) {
        val key = (position + 1).toString()
        // The first item excludes every other selection
        if (position == 0) {
            // Tapping an already selected row 0 empties the set, so nothing stays selected.
            if (selectedKeys.contains(key)) {
                selectedKeys.clear()
            } else {
                selectedKeys.clear()
                selectedKeys.add(key)
            }
            // The whole list is redrawn because every row may have lost its check.
            notifyDataSetChanged()
        } else {
            var modifyState = false
            // Removing this key changes a row other than the tapped one. That is why modifyState
            // asks for a full redraw after the parent redraws only the tapped row.
            if (selectedKeys.contains(NetUtils.decodeString("", ""))) {
                selectedKeys.remove(NetUtils.decodeString("", ""))
                modifyState = true
            }
            super.toggleItem(item, position)
            if (modifyState) {
                notifyDataSetChanged()
            }
        }
    }

    override fun isItemChecked(position: Int, holder: ItemViewHolder): Boolean {
        return super.isItemChecked(position, holder)
    }
}
