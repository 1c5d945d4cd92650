/*
 * Ignores any click that arrives within one second of the last accepted one, then gathers input
 * from the owning activity and passes it to submitFeedback with a DeferredAction. The cast to
 * FeedbackActivity.b means every subclass must be of that type, or onClick throws
 * ClassCastException.
 */
package app.feedback.ui

import app.core.DeferredAction
import android.view.View

import androidx.appcompat.widget.alpha.activity.FeedbackActivity

import java.util.Calendar
import kotlin.math.abs

abstract class DebouncedClickListener : View.OnClickListener {
    /**
     * Starts at 0, so the first click is always accepted, because the current epoch time is far
     * above 1000.
     */
    var lastClickTime: Long = 0

    final override fun onClick(v: View?) {
        val timeInMillis = Calendar.getInstance().timeInMillis
        // abs also blocks clocks moved slightly backward; with last 5000, clicks at 5800 or 6000
        // are dropped and 6001 passes.
        if (abs(timeInMillis - this.lastClickTime) <= 1000L) return
        this.lastClickTime = timeInMillis
        val clickListener = this as FeedbackActivity.b
        val listener = FeedbackActivity.p
        val activity = clickListener.activity
        // lastClickTime is already updated here, so a click with no listener still starts the
        // one-second lockout.
        if (listener == null) {
            return
        }
        activity.F()
        val useAlternateStyle = activity.G()
        FeedbackActivity.q = if (useAlternateStyle) 2132083931 else 2132083933
        val feedbackSender = activity.F()
        val reasons = (activity.h.value).reasons
        val attachments = activity.o
        val editText = activity.d.value
        feedbackSender.submitFeedback(
            activity,
            reasons,
            attachments,
            editText,
            listener,
            DeferredAction(activity, 2)
        )
    }
}
