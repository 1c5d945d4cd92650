package app.adapters

import app.dialog.CenteredDialog
import app.model2.EmptyBaseHolder
import app.ui8.ItemActionListener

class HolderItemCallback(private val listener: ItemActionListener, private val holder: ActionHost.ItemAdapterHolder) : CenteredDialog.Selector {
    override fun select(item: EmptyBaseHolder) {
        listener.onItemSelected(holder.itemView, holder.bindingAdapterPosition, item)
    }
}
