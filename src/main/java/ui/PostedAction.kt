package ui

import app.calendar.WorkoutCardHolder

/** Work posted to a view's queue, so that it runs after the view is laid out. */
class PostedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                // The daily card shows the cover of the workout picked for today.
                val holder = target as WorkoutCardHolder
                if (holder.released) return
                val cover = holder.workout?.coverImage ?: return
                holder.coverView?.setImage(cover)
            }
        }
    }
}
