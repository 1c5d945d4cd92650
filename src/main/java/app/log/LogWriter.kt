/*
 * Formats timestamps and appends tagged lines to the current log file of LogFileManager, handing
 * each append to its executor.
 */
package app.log

import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Writes log lines to the current log file of [LogFileManager], on its executor. */
object LogWriter {
    @JvmStatic
    fun timestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())

    @JvmStatic
    fun write(message: String, time: String, tag: String) {
        LogFileManager.executor.execute {
            // Lines that arrive while no current file is set are dropped, and FileWriter in append
            // mode keeps the earlier lines.
            val file = LogFileManager.config?.currentFile ?: return@execute
            try {
                FileWriter(file, true).use { it.write("$time [$tag] $message\n") }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
