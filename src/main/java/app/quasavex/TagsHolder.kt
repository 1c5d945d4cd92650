package app.quasavex

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analysis.persistence.DiaryEntry
import face.yoga.exercise.massage.skincare.R

/** The notes row of the diary report: a count per day and one line per note that was logged. */
class TagsHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tag0: TextView? = view.findViewById(R.id.report_tag_0)
    val tag1: TextView? = view.findViewById(R.id.report_tag_1)
    val tag2: TextView? = view.findViewById(R.id.report_tag_2)
    val tag3: TextView? = view.findViewById(R.id.report_tag_3)
    val tag4: TextView? = view.findViewById(R.id.report_tag_4)
    val tag5: TextView? = view.findViewById(R.id.report_tag_5)
    val tag6: TextView? = view.findViewById(R.id.report_tag_6)
    val tagContainer: LinearLayout? = view.findViewById(R.id.report_tag_container)

    companion object {
        /** Shows how many notes the day's entry has; an empty cell for a day without one. */
        @JvmStatic
        fun bindTag(item: DiaryEntry?, tagView: TextView?, context: Context) {
            if (tagView == null) return
            val count = item?.notes?.count { !it.isNullOrEmpty() } ?: 0
            tagView.text = if (count > 0) count.toString() else ""
        }

        /** A line with the icon [iconRes] and the text [textRes], to add to [container]. */
        @JvmStatic
        fun createTagView(container: ViewGroup, textRes: Int, iconRes: Int): View {
            val view = TextView(container.context)
            view.setText(textRes)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            view.compoundDrawablePadding = container.resources.getDimensionPixelSize(R.dimen.dp_8)
            return view
        }
    }
}
