/*
 * On a throttled click, finds the Activity that owns the holder's item view and, unless that
 * Activity is finishing or destroyed, passes it to the feedback launcher.
 */
package app.cosmetics.list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.FeedbackHelper
import app.core.ThrottledViewClick

class ActivityClickListener(
    private val holder: RecyclerView.ViewHolder
) : ThrottledViewClick() {

    override fun onThrottledClick(v: View?) {
        val activity = holder.itemView.context as? Activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        FeedbackHelper.launcher.sendFeedback(
            activity,
            ""
        )
    }
}
