package app.crash

import android.util.Log
import app.context.AppContextHolder
import java.io.File

/** Writes one message, with the time since recording started, to the reporter's record file. */
class FeedbackLogger(
    private val reporter: CrashReporter,
    private val elapsed: Long,
    private val message: String?
) : Runnable {
    override fun run() {
        Log.d(CrashReporter.TAG, "$elapsed $message")
        try {
            File(AppContextHolder.getContext().filesDir, CrashReporter.FILE_NAME).appendText("$elapsed $message\n")
        } catch (e: Exception) {
            Log.e(CrashReporter.TAG, "cannot write the log record", e)
        }
    }
}
