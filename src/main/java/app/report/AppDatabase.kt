package app.report

import app.log.Logger2

/** Logs that the transfer of the file at [path] for [url] failed. */
class AppDatabase(private val url: String, private val path: String?, private val exception: Exception) : Runnable {

    override fun run() {
        Logger2.log("transfer failed: " + url + ", " + path + ", " + exception.message, "AnalysisLogger")
    }
}
