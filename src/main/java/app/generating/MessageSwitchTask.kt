package app.generating

import android.os.Handler
import android.widget.TextView

/**
 * Shows the plan page's top messages ([PlanGeneratingFragment.messages]) in turn in [textView],
 * fading from one to the next, while the page is shown.
 */
class MessageSwitchTask(
    private val fragment: PlanGeneratingFragment,
    private val textView: TextView,
    private val handler: Handler
) : Runnable {

    private var index = 0
    private var started = false

    override fun run() {
        if (fragment.isDetachedOrFinishing()) return
        val messages = fragment.messages
        if (messages.size < 2) return
        if (started) {
            index = (index + 1) % messages.size
            val next = messages[index]
            textView.animate().alpha(0f).setDuration(200L).withEndAction {
                textView.text = next
                textView.animate().alpha(1f).setDuration(200L).start()
            }.start()
        }
        started = true
        handler.postDelayed(this, SWITCH_DELAY)
    }

    companion object {
        const val SWITCH_DELAY = 2500L
    }
}
