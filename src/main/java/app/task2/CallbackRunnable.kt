package app.task2

import app.log.Logger2
import java.io.File

/** Logs that the file for [url] was transferred to [file]. */
class CallbackRunnable(private val kind: Int, private val url: String, private val file: File?) : Runnable {

    override fun run() {
        Logger2.log("transfer done: " + url + ", " + file?.path, "AnalysisLogger")
    }
}
