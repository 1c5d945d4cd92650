/*
 * Plugs into BaseRecyclerAdapter by creating a Holder for item_stats_range and binding one
 * LabeledRange into it; the constructor's context serves only to format the minutes.
 */
package adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.LabeledRange
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

/**
 * One cell of the stats grid: the icon ([LabeledRange.minValue] is its drawable), the label and
 * the minutes ([LabeledRange.maxValue]); [textSize] (px, 0 keeps the layout's) fits the widest label.
 */
class StatsViewHolderFactory2(private val context: Context, private val textSize: Float) :
    BaseRecyclerAdapter<LabeledRange, StatsViewHolderFactory2.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is created rather
         * than on bind.
         */
        val icon: ImageView = view.findViewById(R.id.iv_icon)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
        val value: TextView = view.findViewById(R.id.tv_value)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.item_stats_range, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: LabeledRange) {
        holder.icon.setImageResource(item.minValue)
        holder.name.text = item.name
        if (textSize > 0f) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // maxValue is turned into text for pay_success_min, e.g. 15 fills its placeholder with
        // "15".
        holder.value.text = context.getString(R.string.pay_success_min, item.maxValue.toString())
    }
}
