package app.quasavex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analysis.persistence.DiaryEntry
import face.yoga.exercise.massage.skincare.R

/** The week row of the diary report: one cell per day and a line about the week's moods. */
class StatusHolder(view: View) : RecyclerView.ViewHolder(view) {
    val day0: View? = view.findViewById(R.id.report_day_0)
    val day1: View? = view.findViewById(R.id.report_day_1)
    val day2: View? = view.findViewById(R.id.report_day_2)
    val day3: View? = view.findViewById(R.id.report_day_3)
    val day4: View? = view.findViewById(R.id.report_day_4)
    val day5: View? = view.findViewById(R.id.report_day_5)
    val day6: View? = view.findViewById(R.id.report_day_6)
    val iconView: ImageView? = view.findViewById(R.id.report_status_icon)
    val messageView: TextView? = view.findViewById(R.id.report_status_message)

    companion object {
        /** Labels a day's cell and marks it when the day has a diary entry. */
        @JvmStatic
        fun bindDay(dayView: View?, item: DiaryEntry?, label: String) {
            if (dayView == null) return
            dayView.findViewById<TextView>(R.id.report_day_label)?.text = label
            dayView.isSelected = item != null
            dayView.findViewById<ImageView>(R.id.report_day_icon)?.visibility =
                if (item != null && item.flags != 0) View.VISIBLE else View.INVISIBLE
        }
    }
}
