package app.strings

import android.os.Handler
import java.util.concurrent.Executor

/** Runs the given tasks on the thread of [handler] (the main thread). */
class MainThreadHandler(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
