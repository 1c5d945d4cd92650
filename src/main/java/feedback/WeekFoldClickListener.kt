/*
 * Switches a plan week between folded and unfolded on each tap, and keeps that state in its
 * DayFoldGroup.
 */
package feedback

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model2.DayFoldGroup
import face.yoga.exercise.massage.skincare.R

/** The fold arrow of a plan week: shows or hides the week's days. */
class WeekFoldClickListener(
    private val group: DayFoldGroup,
    private val holder: RecyclerView.ViewHolder,
    private val toggleView: ImageView,
    private val daysView: RecyclerView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        group.isFolded = !group.isFolded
        // The icon and the visibility follow the flag's new value: folded shows the unfold icon
        // and takes the days list out of the layout.
        if (group.isFolded) {
            toggleView.setImageResource(R.drawable.yf_ic_unfold)
            daysView.visibility = View.GONE
        } else {
            toggleView.setImageResource(R.drawable.yf_ic_fold)
            daysView.visibility = View.VISIBLE
        }
    }
}
