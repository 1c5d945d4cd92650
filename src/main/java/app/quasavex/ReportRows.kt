package app.quasavex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

/** The rows of the weekly diary report that count how often each choice was logged. */
object ReportRows {

    /** A row of up to four cells, each an icon, a count and a label. */
    open class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.report_row_title)
        val cellA: View? = view.findViewById(R.id.report_cell_a)
        val cellB: View? = view.findViewById(R.id.report_cell_b)
        val cellC: View? = view.findViewById(R.id.report_cell_c)
        val cellD: View? = view.findViewById(R.id.report_cell_d)

        /** Shows [count] with the icon [iconRes] and the label [labelRes] in [cell]. */
        fun bindItem(count: Int, iconRes: Int, labelRes: Int, cell: View?) {
            if (cell == null) return
            cell.findViewById<ImageView>(R.id.report_cell_icon)?.setImageResource(iconRes)
            cell.findViewById<TextView>(R.id.report_cell_count)?.text = count.toString()
            cell.findViewById<TextView>(R.id.report_cell_label)?.setText(labelRes)
        }
    }

    class MoodRowHolder(view: View) : RowHolder(view)

    class EnergyRowHolder(view: View) : RowHolder(view)

    class SleepRowHolder(view: View) : RowHolder(view)
}
