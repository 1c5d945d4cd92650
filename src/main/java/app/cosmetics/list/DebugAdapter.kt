/*
 * Shows a list of debug items in a RecyclerView, each row a title plus either a switch or a
 * whole-row tap target. Each DebugItem carries its own DebugItemListener. Binding wires a switch
 * to CheckedChangeForwarder and reads its state back from the same listener. A row without a
 * switch gets an ItemClickForwarder instead. The two abstract base listeners fix one side of the
 * interface as no-ops, so a subclass only writes the callbacks it needs.
 */
package app.cosmetics.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugAdapter(
    val activity: DebugActivity,
    val items: ArrayList<DebugItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DebugViewHolder).let {
            val item = items[position]
            val itemView = it.itemView
            val textTitle = itemView.findViewById<TextView>(R.id.text_title)
            val switch = itemView.findViewById<SwitchCompat>(R.id.switch_widget)
            textTitle?.text = item.title

            switch.visibility = if (item.showSwitch) View.VISIBLE else View.GONE
            if (switch.visibility == View.VISIBLE) {
                // The listener is attached before isChecked is assigned, so setting the state from
                // the item listener also fires onCheckedChanged on that listener whenever the new
                // state differs from the switch's current one.
                switch.setOnCheckedChangeListener(CheckedChangeForwarder(item))
                switch.isChecked = item.onDebugItemListener.isChecked(switch)
            } else {
                // Rows without a switch respond to taps on the whole row instead.
                it.itemView.setOnClickListener(ItemClickForwarder(item, it))
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with a null parent, so the layout's own root params are not applied; the params
        // set below give full width and a fixed height taken from the dimension resource.
        val itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_cheats, null)
        val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.resources.getDimensionPixelOffset(R.dimen.debug_item_height))
        itemView.layoutParams = lp
        return DebugViewHolder(itemView)
    }

    /**
     * The view is force-unwrapped, so a null view throws here.
     */
    class DebugViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)


    data class DebugItem(
            val title: String,
            val showSwitch: Boolean,
            val onDebugItemListener: DebugItemListener
    )

    interface DebugItemListener {
        /**
         * checked : return the checked states of switch
         */
        fun isChecked(compat: SwitchCompat): Boolean

        /**
         * the checked state of the switch changed
         */
        fun onCheckedChanged(view: CompoundButton, isChecked: Boolean)

        /**
         * item clicked
         */
        fun onClick(view: View)
    }

    /**
     * Fixes both switch callbacks as no-ops, with isChecked always false, leaving only onClick for
     * subclasses.
     */
    abstract class BaseDebugSwitchListener : DebugItemListener {
        final override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {}

        final override fun isChecked(compat: SwitchCompat): Boolean = false
    }

    /**
     * Fixes onClick as a no-op, leaving isChecked and onCheckedChanged for subclasses.
     */
    abstract class BaseDebugClickListener : DebugItemListener {
        final override fun onClick(view: View) {}

    }
}
