package app.report

import android.os.Handler
import android.os.Looper

/** Logs the results of the face analysis' file transfers, on the main thread. */
object AnalysisLogger {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
