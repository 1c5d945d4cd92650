/*
 * Forwards a row tap to the item's listener, passing the holder's row view rather than the view
 * reported by the click.
 */
package app.cosmetics.list

import android.view.View

class ItemClickForwarder(val item: DebugAdapter.DebugItem,
                         val holder: DebugAdapter.DebugViewHolder
) : View.OnClickListener {


    override fun onClick(v: View?) =
            item.onDebugItemListener.onClick(holder.itemView)
}
