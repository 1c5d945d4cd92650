/*
 * Shows each TitledOptionWithFlag as a checkable row with its formatted label and a check box that
 * mirrors the item's selected flag. Each holder inflates its row view once. Every bind then
 * refreshes the title, the check state and the row's selected state. It also attaches a new
 * SelectableItemCheckListener, which is given the item, the check box, this adapter and the
 * holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemClickListener
import app.model2.TitledOptionWithFlag
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class CheckableItemAdapter(val listener: ItemClickListener<TitledOptionWithFlag>) :
    BaseRecyclerAdapter<TitledOptionWithFlag, CheckableItemAdapter.CheckableViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            CheckableViewHolder {
        val view = inflater.inflate(R.layout.layout_checkable_option, parent, false)
        return CheckableViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: CheckableViewHolder, data: TitledOptionWithFlag) {
        val itemView = viewHolder.itemView
        val tvName = itemView.findViewById<TextView>(R.id.tv_title)
        val cbSelected = itemView.findViewById<CheckBox>(R.id.cb_selected)
        tvName.text = TextFormatter.format(data.label)
        cbSelected.isChecked = data.selected
        // The row's own selected state follows the same flag, so any state-based drawable on the
        // row agrees with the check box.
        viewHolder.itemView.isSelected = data.selected
        itemView.setOnClickListener(SelectableItemCheckListener(data, cbSelected,
            this, viewHolder))
    }

    inner class CheckableViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
