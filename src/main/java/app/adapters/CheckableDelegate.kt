/*
 * Binds selectable problem rows (ProblemVo) in a RecyclerView, each showing formatted text and a
 * check box. On every bind, the check box state and the row's own selected state both follow
 * item.isSelected. A fresh SelectableExerciseCheckListener, given the item, the check box, this
 * delegate and the holder, is then set as the row's click handler.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemClickListener
import app.model2.ProblemVo
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class CheckableDelegate(
    @JvmField val callback: ItemClickListener<ProblemVo>
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        holder as CheckableViewHolder
        item as ProblemVo

        val view = holder.itemView

        val textTitle = view.findViewById<TextView>(R.id.textTitle)
        val checkBox = view.findViewById<CheckBox>(R.id.checkBox)

        // The raw text goes through TextFormatter.formatText before display, so the TextView never
        // receives item.text unchanged.
        var text = item.text
        text = TextFormatter.formatText(text)

        textTitle.text = text
        checkBox.isChecked = item.isSelected
        // Marking the whole row selected as well as the check box lets row-level selected-state
        // styling match the box.
        holder.itemView.isSelected = item.isSelected

        val click = SelectableExerciseCheckListener(item, checkBox, this, holder)
        view.setOnClickListener(click)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val v = inflater.inflate(R.layout.item_checkable, viewGroup, false)
        return CheckableViewHolder(v)
    }

    inner class CheckableViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!)
}
