package app.core

import android.content.Context
import android.os.SystemClock
import app.context.AppContextHolder

/** Sends the app's core analytics events through [EventLogger]. */
object AppCoreEvents {

    /** A repeat of the same event within this time is not sent again. */
    private const val THROTTLE_MS = 1000L

    private val lastSent = HashMap<String, Long>()

    @JvmStatic
    fun logEvent(context: Context, event: String, value: String) {
        EventLogger.logEvent(context, event, value)
    }

    fun sendCoreEventThrottled(context: Context, event: String) {
        val now = SystemClock.elapsedRealtime()
        synchronized(lastSent) {
            val last = lastSent[event]
            if (last != null && now - last < THROTTLE_MS) return
            lastSent[event] = now
        }
        logEvent(context, event, "")
    }

    /** The event name sent for [key]. */
    fun resolveKey(key: String): String = key

    fun sendEventIfNeeded(event: String, shouldReport: Boolean) {
        if (shouldReport) logEvent(AppContextHolder.get(), event, "")
    }
}
