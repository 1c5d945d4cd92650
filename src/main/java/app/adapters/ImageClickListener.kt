/*
 * Forwards a throttled tap on a plan card to PlanItemClickListener. It passes the stored image
 * view, the holder's current adapter position and the day entry. Nothing happens when no listener
 * is set, and a null image view fails at the !! assertion.
 */
package app.adapters

import android.view.View
import android.widget.ImageView
import app.callbacks.PlanItemClickListener
import app.model2.DayEntry
import app.core.ThrottledViewClick

class ImageClickListener(
    val listener: PlanItemClickListener?,
    val item: DayEntry,
    val holder: ExerciseItemAdapter.ExerciseViewHolder,
    val imageView: ImageView?
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        if (listener != null) {
            val position: Int = holder.adapterPosition
            listener.onItemViewClicked(imageView!!, position, item)
        }
    }
}
