package task

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusOnGoalActivity

/** Work posted for later on a screen's handler. */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // The goal animation plays again a while after it has ended.
                val activity = target as GuideFocusOnGoalActivity
                if (activity.isFinishingOrDestroyed()) return
                activity.animation?.playAnimation()
            }
        }
    }
}
