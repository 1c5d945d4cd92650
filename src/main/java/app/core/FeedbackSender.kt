/*
 * Runs on a worker thread and emails the given text with device details, using a new
 * ShareInfoProvider and FeedbackSubmitter.
 */
package app.core

import android.app.Activity
import android.net.Uri
import app.config.EmptyFactory
import app.feedback.ui.FeedbackSubmitter
import java.util.ArrayList

// Sends the feedback on a background thread.
class FeedbackSender(
    val activity: Activity,
    val content: String
) : Runnable {
    override fun run() {
        // Any exception is printed and not rethrown, so the thread ends quietly.
        try {
            val provider = FeedbackHelper.FeedbackLauncher.ShareInfoProvider()
            val factory = EmptyFactory(1)
            val list = ArrayList<Uri>()
            provider.shareWithInfo(activity, FeedbackSubmitter(list, activity, provider, content, "", { factory.invoke() }))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
