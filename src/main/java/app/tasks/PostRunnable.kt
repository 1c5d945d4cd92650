package app.tasks

import app.adapters.TrainingPlanDelegate

/** Starts the auto scroll of the third list of a training plan card once it is on screen. */
class PostRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val holder = target as TrainingPlanDelegate.TrainingViewHolder
        holder.thirdTask?.start()
    }
}
