/*
 * Single-choice selection. selectedPosition stores the selected row plus one, and 0 means nothing
 * is selected. For example, a value of 3 checks row 2. Tapping row 2 again resets the value to 0,
 * and tapping row 4 sets it to 5. Each toggle redraws the whole list, because the old row must
 * lose its check.
 */
package app.selection.adapter

import android.view.View
import me.OptionItem.OptionItemValue

class SingleSelectAdapter(
    items: ArrayList<OptionItemValue>?
) : SelectableAdapter(items) {

    @JvmField var selectedPosition = 0

    override fun toggleItem(item: OptionItemValue, position: Int) {
        val currentIdx = if (selectedPosition >= 1) selectedPosition - 1 else -1
        selectedPosition = if (currentIdx == position) {
            0
        } else {
            position + 1
        }
        notifyDataSetChanged()
    }

    override fun isItemChecked(position: Int, holder: ItemViewHolder): Boolean {
        val currentIdx = if (selectedPosition >= 1) selectedPosition - 1 else -1
        val isChecked = currentIdx == position

        val prevIdx = if (selectedPosition >= 1) selectedPosition - 1 else -1

        // Unchecked rows show their divider only while some row is selected. The checked row, and
        // every row when nothing is selected, hides it.
        if (!isChecked && prevIdx >= 0) {
            if (holder.divider?.visibility != View.VISIBLE) {
                holder.divider?.visibility = View.VISIBLE
            }
        } else if (holder.divider?.visibility != View.GONE) {
            holder.divider?.visibility = View.GONE
        }

        return isChecked
    }
}
