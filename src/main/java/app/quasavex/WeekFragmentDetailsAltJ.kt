package app.quasavex

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The ratings row of a week whose days were all rated alike: the layout shows it as it is. */
class WeekFragmentDetailsAltJ(view: View) : RecyclerView.ViewHolder(view) {
    fun bindBase() {
        itemView.visibility = View.VISIBLE
    }
}
