package app.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener

/** The click of a workout card: goes to the list's listener with the card's position and item. */
class ItemClickAction<T>(
    private val listener: ItemClickListener<T>,
    private val item: Any?,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        listener.onItemClick(holder.bindingAdapterPosition, item as T)
    }
}
