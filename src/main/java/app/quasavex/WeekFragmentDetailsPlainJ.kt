package app.quasavex

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R

/** The ratings row of a week without ratings: the empty-report notice. */
class WeekFragmentDetailsPlainJ(view: View) : RecyclerView.ViewHolder(view) {
    fun bindBase() {
        val title = itemView.findViewById<AppCompatTextView>(R.id.emptyDiaryTitle)
        title?.text = TextFormatter.formatText(itemView.context.resources.getString(R.string.tracker_empty_report))
    }
}
