package app.quasavex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

/** The row of the diary report where the user likes or dislikes the week's report. */
class DislikeHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val like: View? = view.findViewById(R.id.like)
    @JvmField val dislike: View? = view.findViewById(R.id.dislike)
}
