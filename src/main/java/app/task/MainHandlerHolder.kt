package app.task

import android.os.Handler
import android.os.Looper

/** The handler of the main thread. */
object MainHandlerHolder {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
