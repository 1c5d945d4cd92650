package delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.EmptyHolder
import app.ui3.ItemClickListener
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

/** The rest row at the end of the plan list; a click on it goes to [listener]. */
class RestItemBinder(
    private val listener: ItemClickListener<EmptyHolder>
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        RestViewHolder(inflater.inflate(R.layout.yf_item_plan_rest_layout, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder.itemView.setOnClickListener {
            listener.onItemClicked(holder.bindingAdapterPosition, item as EmptyHolder)
        }
    }

    class RestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
