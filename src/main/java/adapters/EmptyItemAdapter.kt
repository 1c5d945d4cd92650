/*
 * Supplies the one-view rest row to BaseRecyclerAdapter: createViewHolder inflates
 * yf_item_plan_rest_layout into a plain holder, and bindViewHolder only wires the click.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.model2.EmptyHolder
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

/** The rest row at the end of a plan's day list; a click on it goes to [listener]. */
class EmptyItemAdapter(
    private val listener: ItemClickListener<EmptyHolder>
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        EmptyViewHolder(inflater.inflate(R.layout.yf_item_plan_rest_layout, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, so a row moved after binding
            // reports its current index; the item must be an EmptyHolder or the cast throws.
            listener.onItemClick(holder.bindingAdapterPosition, item as EmptyHolder)
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
