package app.feedback.ui

import android.app.Activity
import android.net.Uri
import app.feedback.FeedbackLogger as AnalysisLogger
import app.util.file.FileShareUtils
import fileio.LogFileWriter
import java.io.File
import java.util.ArrayList

/**
 * Runs off the UI thread: writes the device info and the log to the feedback log file, attaches
 * it, then hands the message to [FeedbackEmailTask] on the UI thread.
 */
class FeedbackEmailSender(
    val logContent: String,
    val feedbackText: String?,
    val activity: Activity,
    val attachments: ArrayList<Uri>,
    val logger: AnalysisLogger,
    val feedbackType: String?,
    val message: String,
    val extraInfo: String,
    val recipientEmail: String?,
    val onComplete: () -> Unit,
) : Runnable {
    override fun run() {
        try {
            val path = FileShareUtils.getCrashLogPath(activity)
            LogFileWriter.write(logContent + "\n" + (feedbackText ?: ""), path)
            val uri = FileShareUtils.getUriForFile(
                activity,
                File(path),
                activity.applicationInfo.packageName + ".fb.fileprovider"
            )
            if (uri != null) attachments.add(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.runOnUiThread(
            FeedbackEmailTask(
                logger, activity, feedbackType ?: "", message, extraInfo,
                recipientEmail ?: "", attachments, onComplete
            )
        )
    }
}
