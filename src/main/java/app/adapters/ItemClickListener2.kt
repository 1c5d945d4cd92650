/*
 * On a throttled tap, opens the fragment's dialog for a day item and turns the dialog's selection
 * into a removal call on the listener.
 */
package app.adapters

import android.view.View
import app.core.ThrottledViewClick
import app.dialog.CenteredDialog
import app.model2.EmptyBaseHolder
import app.ui8.ItemActionListener
import app.ui8.SkinResultFragment

class ItemClickListener2(
    private val fragment: SkinResultFragment?,
    private val item: EmptyBaseHolder,
    private val holder: DayItemAdapter.DayViewHolder,
    private val listener: ItemActionListener
) : ThrottledViewClick() {

    override fun onThrottledClick(v: View) {
        val currentFragment: SkinResultFragment? = fragment
        // The dialog is shown only while the fragment is added, not being removed and not
        // detached; otherwise the tap does nothing.
        if (currentFragment != null && currentFragment.isAdded && !currentFragment.isRemoving && !currentFragment.isDetached) {
            val itemHolder: DayItemAdapter.DayViewHolder = holder
            val position: Int = itemHolder.bindingAdapterPosition
            // showDialog gets the position read at tap time, but the selector reads
            // bindingAdapterPosition again when a choice is made, so it follows any moves that
            // happen in between.
            currentFragment.showDialog(item, position, object : CenteredDialog.Selector {
                override fun select(item: EmptyBaseHolder) {
                    listener.onItemRemove(itemHolder.itemView, itemHolder.bindingAdapterPosition, item)
                }
            })
        }
    }
}
