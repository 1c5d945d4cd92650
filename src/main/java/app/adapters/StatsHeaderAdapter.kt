/*
 * Binds the stats header row: casts holder and model, fills four TextViews from the
 * ProgramFragment's colorId, primaryText, title and secondaryText, and registers a
 * ShowLayoutCallback wrapping the row's container in the fragment's cellsByKey. The container is
 * made visible when the fragment is readOnly. `fragment` is lateinit and must be set before the
 * first bind.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.generating.ProgramFragment
import app.model2.SessionState
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import app.strings.NetUtils

class StatsHeaderAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    lateinit var fragment: ProgramFragment

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {
        val StatsHeaderHolder: StatsHeaderHolder = holder as StatsHeaderHolder
        val state: SessionState.SessionStateB = model as SessionState.SessionStateB
        val six: ProgramFragment = fragment
        with(StatsHeaderHolder.itemView) {
            val allocatedSize: ConstraintLayout? = this.findViewById(R.id.container)
            val arguments: TextView = this.findViewById(R.id.txt_food_energy)
            val testName: TextView = this.findViewById(R.id.txt_note)
            val product: TextView = this.findViewById(R.id.txt_username)
            val myItem: TextView = this.findViewById(R.id.item_Notes)
            // findViewById may return null here, so the container is only touched when present;
            // this branch only sets VISIBLE and never hides it.
            if (six.readOnly && allocatedSize != null) {
                allocatedSize.setVisibility(View.VISIBLE)
            }
            // The key comes from NetUtils.decodeString with the same arguments on every bind, and
            // the callback wraps the possibly null container.
            val str = NetUtils.decodeString("", "")
            val removeEvent = ShowLayoutCallback(allocatedSize)
            six.cellsByKey.put(str, removeEvent)
            val colorId = six.colorId
            val colorTxt: String?
            if (colorId != null && colorId != -1) {
                colorTxt = six.colorId?.toString()
            } else {
                colorTxt = six.getString(R.string.no_color)
            }
            arguments.text = colorTxt.toString()
            testName.text = six.primaryText
            product.text = six.title
            myItem.text = six.secondaryText
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val layoutResId = R.layout.item_stats_header
        val view: View = inflater.inflate(layoutResId, viewGroup, false)
        return StatsHeaderHolder(view)
    }

    /**
     * Holds no state of its own; views are looked up on each bind.
     */
    class StatsHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
