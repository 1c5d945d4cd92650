/*
 * Forwards a dialog selection to the listener as a removal, using the row position read when the
 * selection happens rather than when the callback was made.
 */
package app.adapters

import app.dialog.CenteredDialog
import app.model2.EmptyBaseHolder
import app.ui8.ItemActionListener

class HolderItemCallback(private val listener: ItemActionListener, private val holder: DayItemAdapter.DayViewHolder) : CenteredDialog.Selector {
    override fun select(item: EmptyBaseHolder) {
        listener.onItemRemove(holder.itemView, holder.bindingAdapterPosition, item)
    }
}
