package app.callbacks

import face.yoga.exercise.massage.skincare.activity.SplashActivity

/** Work posted for later on a screen's handler. */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The splash wait is over: the splash screen finishes (its handler takes it on).
                val activity = target as SplashActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.handler.removeMessages(activity.messageWhat)
                activity.handler.sendEmptyMessage(activity.messageWhat)
            }
        }
    }
}
