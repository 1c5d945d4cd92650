package app.tasks

import app.adapters.TrainingPlanDelegate
import app.adapters.VisibilityCallback
import app.core.ExposureTracker

/**
 * A training plan card's delayed start, by [kind]: 1 hands the card's three lists to the
 * exposure tracker, with the callback that starts each list's scrolling, and checks at once
 * which of them are on screen.
 */
class DelayedTask(val kind: Int, val target: Any, val tracker: ExposureTracker) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val holder = target as TrainingPlanDelegate.TrainingViewHolder
                tracker.firstList = holder.firstRecycler
                tracker.secondList = holder.secondRecycler
                tracker.thirdList = holder.thirdRecycler
                tracker.callback = VisibilityCallback(tracker, holder)
                tracker.checkVisibility()
            }
        }
    }
}
