/*
 * Binds each guide answer as an inflated checkable row. The title gets the answer text, and its
 * size is then recomputed through the supplied three-argument fit function from the paint, an
 * available width and the current size in sp. The checkbox and the row's selection follow the
 * item's isSelected flag. A click is handled by a CheckBoxClickListener that is given the item,
 * checkbox, adapter and holder.
 */
package app.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.model2.ProblemVoNew
import app.text.TextFitFunction
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import kotlin.jvm.functions.Function3

/**
 * The selectable answer rows of the guide questions: the text is sized once for all rows by the
 * screen's text fit function, and a click tells the screen's listener.
 */
class ItemBinderAdapter(
    @JvmField val listener: ItemClickListener<in ProblemVoNew>,
    @JvmField val textFit: Function3<Any?, Any?, Any?, Any?>
) : BaseRecyclerAdapter<Any, ItemBinderAdapter.ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(inflater.inflate(R.layout.item_checkable, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Any) {
        item as ProblemVoNew
        val view = holder.itemView
        val textTitle = view.findViewById<TextView>(R.id.textTitle)
        val checkBox = view.findViewById<CheckBox>(R.id.checkBox)

        textTitle.text = item.text
        val metrics = view.resources.displayMetrics
        // Before layout the view's width is 0, so the screen width is used instead.
        val width = if (textTitle.width > 0) textTitle.width else metrics.widthPixels
        // Converts pixels to sp: 48 px at a scaled density of 3 gives 16.
        val initialSp = textTitle.textSize / metrics.scaledDensity
        val size = textFit.invoke(textTitle.paint, width, initialSp)
        // Only a Float result is applied; any other return keeps the layout's size.
        if (size is Float) {
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }

        checkBox.isSelected = item.isSelected
        checkBox.isChecked = item.isSelected
        view.isSelected = item.isSelected
        view.setOnClickListener(CheckBoxClickListener(item, checkBox, this, holder))
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
