package tasks

import face.yoga.exercise.massage.skincare.activity.PlanActivity

/**
 * Puts the already loaded plan ad into the plan list, a moment after the screen is laid out.
 */
class PostedTask(private val activity: PlanActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.insertAdItem(true)
        }
    }
}
