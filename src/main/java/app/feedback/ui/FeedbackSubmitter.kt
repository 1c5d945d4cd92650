/*
 * Holds the settings shared by feedback emails, such as attachments, activity, subject prefix and
 * extra info. Each send request combines these with the per-call values in a FeedbackEmailSender
 * and passes it to CompatUtils.runInBackground.
 */
package app.feedback.ui

import app.locale.util.CompatUtils
import app.feedback.FeedbackLogger as AnalysisLogger
import android.app.Activity
import android.net.Uri

import java.util.ArrayList

class FeedbackSubmitter(
    val attachmentUris: ArrayList<Uri>,
    val activity: Activity,
    val logger: AnalysisLogger,
    val subjectPrefix: String,
    val extraInfo: String,
    val onComplete: () -> Unit,
) {
    fun sendFeedbackEmail(
        recipientEmail: String?,
        feedbackType: String?,
        logContent: String,
        feedbackText: String?
    ) {
        // The attachments are copied into a new list, so later changes to attachmentUris do not
        // affect a send that is already queued.
        CompatUtils.runInBackground(
            FeedbackEmailSender(
                logContent, feedbackText, activity,
                    ArrayList<Uri>(attachmentUris), logger, feedbackType,
                    subjectPrefix, extraInfo, recipientEmail, onComplete
            ),
            31
        )
    }
}
