package app.quasavex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analysis.persistence.DiaryEntry
import face.yoga.exercise.massage.skincare.R

/** The ratings row of the diary report: one cell per day of the week. */
class WeekFragmentDetails(view: View) : RecyclerView.ViewHolder(view) {
    private val days: List<View?> = listOf(
        view.findViewById(R.id.report_day_0),
        view.findViewById(R.id.report_day_1),
        view.findViewById(R.id.report_day_2),
        view.findViewById(R.id.report_day_3),
        view.findViewById(R.id.report_day_4),
        view.findViewById(R.id.report_day_5),
        view.findViewById(R.id.report_day_6)
    )

    /** Labels the cell of day [index] and shows whether that day was rated. */
    fun bindDay(index: Int, item: DiaryEntry?, label: String) {
        val day = days.getOrNull(index) ?: return
        day.findViewById<TextView>(R.id.report_day_label)?.text = label
        val rated = item != null && item.rating != 0
        day.isSelected = rated
        day.findViewById<ImageView>(R.id.report_day_icon)?.visibility = if (rated) View.VISIBLE else View.INVISIBLE
    }
}
