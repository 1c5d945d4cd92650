package app.quasavex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.adapter.holder.diary.report.ReportMoodView

/** The mood curve of the diary report, with the notice shown when no mood was logged. */
class MoodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val moodView: ReportMoodView? = view.findViewById(R.id.report_mood_view)
    val emptyView: View? = view.findViewById(R.id.report_mood_empty)
}
