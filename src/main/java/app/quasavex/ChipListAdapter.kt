/*
 * Shows each QuasaVexDescData as a two-line platform row: RecyclerView sizes the list by
 * getItemCount, builds rows in onCreateViewHolder and fills them by position in onBindViewHolder.
 */
package app.quasavex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quasavex.SkinIssueHolders.QuasaVexDescData

/** The list of the week's skin issues under the radar chart: each title with its description. */
class ChipListAdapter(val context: Context, val items: List<QuasaVexDescData>) :
    RecyclerView.Adapter<ChipListAdapter.ChipHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * With attachToRoot false, the row gets the parent's layout params, and RecyclerView attaches
     * it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val item = items[position]
        holder.titleView?.text = item.titleStr
        holder.descView?.text = item.desc
    }

    class ChipHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null when the layout lacks the id, so binding skips that text.
         */
        val titleView: TextView? = view.findViewById(android.R.id.text1)
        val descView: TextView? = view.findViewById(android.R.id.text2)
    }
}
