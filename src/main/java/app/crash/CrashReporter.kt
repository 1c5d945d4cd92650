package app.crash

import android.util.Log
import app.context.AppContextHolder
import app.logging.CrashLogger
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Writes the recorded non-fatal errors, one after the other on its own worker thread, to the log
 * and to a file in the app's files folder.
 */
class CrashReporter {

    @JvmField
    val worker: ExecutorService = Executors.newSingleThreadExecutor()

    fun recordException(throwable: Throwable) {
        val time = System.currentTimeMillis()
        worker.submit {
            val trace = StringWriter()
            throwable.printStackTrace(PrintWriter(trace))
            Log.e(TAG, "non-fatal: $throwable")
            try {
                File(AppContextHolder.getContext().filesDir, FILE_NAME).appendText("$time $trace\n")
            } catch (e: Exception) {
                Log.e(TAG, "cannot write the error record", e)
            }
        }
    }

    companion object {
        const val TAG = "CrashReporter"
        const val FILE_NAME = "non_fatal_errors.log"

        @JvmStatic
        fun getInstance(): CrashReporter = CrashLogger.getInstance().core.reporter
    }
}
