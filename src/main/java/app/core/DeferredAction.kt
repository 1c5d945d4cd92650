package app.core

import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import app.feedback.ExitEventType

/** Work handed on to be run later; kind 2 closes the feedback screen once the feedback is sent. */
class DeferredAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as FeedbackActivity
                activity.runOnUiThread { activity.E(true, ExitEventType.SEND) }
            }
        }
    }
}
