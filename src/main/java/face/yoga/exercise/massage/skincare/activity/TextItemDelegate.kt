/*
 * A recycler adapter for plain text rows. Each row inflates item_simple_text, shows the bound
 * string in tv_name, and gets a WorkoutItemClickListener that treats that string as a workout id.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class TextItemDelegate : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any
    ) {
        /**
         * Both casts throw ClassCastException if the adapter gets a holder it did not create or
         * data that is not a String.
         */
        holder as TextViewHolder
        val value = data as String
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_name).text = value
            // A new listener is set on every bind, replacing the one left from the row's previous
            // item.
            setOnClickListener(
                WorkoutItemClickListener(this, value,holder)
            )
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_simple_text, parent, false)
        return TextViewHolder(view)
    }
}
