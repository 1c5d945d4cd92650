/*
 * Adapts a list of DebugAdListItem rows for a ListView. Each row shows the title, and shows the
 * subtitle only when it has text. Rows are recycled through convertView, and a new row is inflated
 * with the activity when one is set and the parent's context otherwise.
 */
package list

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R

/** The rows of the ad debug screen's list: each setting with the values chosen for it below. */
class DebugAdListAdapter : BaseAdapter() {
    var activity: Activity? = null
    var items: List<DebugAdListItem> = ArrayList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The row ID is simply its position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(activity ?: parent.context).inflate(R.layout.rowitem_no_image, parent, false)
        val item = items[position]
        (view.findViewById<View>(R.id.name) as TextView).text = item.title
        val subtitle = view.findViewById<View>(R.id.subtitle) as TextView
        // Visibility is set in both branches because a recycled row may still carry the GONE or
        // VISIBLE state of the item it showed before.
        if (TextUtils.isEmpty(item.subtitle)) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
            subtitle.text = item.subtitle
        }
        return view
    }
}
