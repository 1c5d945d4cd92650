/*
 * When invoked, sends one feedback e-mail through FeedbackSubmitter with the collected photos, the
 * title, the device text and the reasons.
 */
package feedbacksubmit

import android.net.Uri
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import app.core.DeferredAction
import app.core.ExerciseCollection
import app.feedback.ui.FeedbackSubmitter

/** Sends the feedback by e-mail with its photos and the device summary, then closes the screen. */
class FeedbackSubmitTask(
    private val deviceInfo: String,
    private val logTag: String,
    private val activity: FeedbackActivity,
    private val attachments: ArrayList<Uri>,
    private val listener: ExerciseCollection,
    private val title: String,
    private val message: String,
    private val reasonsJson: String,
    private val recipient: String,
    private val done: DeferredAction,
) : () -> Unit {
    override fun invoke() {
        // The done action is passed inside a lambda, so it runs only if and when the submitter
        // calls that lambda.
        FeedbackSubmitter(attachments, activity, listener, title, deviceInfo) { done.run() }
            .sendFeedbackEmail(recipient, reasonsJson, logTag, message)
    }
}
