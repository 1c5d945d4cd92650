package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.views.FeedBackView

/** Work posted to run once a view is laid out again. */
class DeferredUiTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                // With the keyboard gone, the feedback form scrolls back to its end.
                val view = target as FeedBackView
                view.scrollView?.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
