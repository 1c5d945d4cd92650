package util

import android.os.SystemClock
import app.log.Logger2

/** Measures how long named steps take: [begin] starts a step, [end] logs its duration. */
object TimingTracker {
    private val starts = HashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun begin(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
    }

    /** The milliseconds since [begin] of the step, or -1 when it was not begun. */
    @JvmStatic
    @Synchronized
    fun end(name: String): Long {
        val start = starts.remove(name) ?: return -1L
        val duration = SystemClock.elapsedRealtime() - start
        Logger2.log("$name: $duration ms", "timing")
        return duration
    }
}
