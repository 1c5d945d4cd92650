package app.strings

import android.os.Handler
import java.util.concurrent.Executor

/** Runs the given tasks on the thread of [handler] (the main thread). */
class MainThreadHandler(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }

    /** Runs [command] on the handler's thread after [delayMillis]. */
    fun postDelayed(command: Runnable, delayMillis: Long) {
        handler.postDelayed(command, delayMillis)
    }
}
