package app.context

import android.content.Context
import app.core.EventLogger

/**
 * Events of the purchase and promotion screens. Each value carries the source the screen was
 * opened from (its number), so the same event can be told apart by where it came from.
 */
object Analytics {

    /** The name of a source in the events. */
    @JvmStatic
    fun sourceName(type: Int): String = type.toString()

    @JvmStatic
    fun logEvent(type: Int, context: Context?, event: String, value: String) {
        if (context == null) return
        EventLogger.logEvent(context, event, sourceName(type) + "_" + value)
    }

    @JvmStatic
    fun trackPurchase(type: Int, context: Context?, event: String, value: String) {
        logEvent(type, context, event, value)
    }

    @JvmStatic
    fun logEventWithDetail(type: Int, context: Context?, event: String, value: String) {
        logEvent(type, context, event, value)
    }

    @JvmStatic
    fun logEvent(context: Context?, type: Int, event: String) {
        if (context == null) return
        EventLogger.logEvent(context, event, sourceName(type))
    }

    @JvmStatic
    fun logDialogEvent(context: Context?, type: Int, event: String) {
        logEvent(context, type, event)
    }

    @JvmStatic
    fun logPageView(context: Context?, type: Int, event: String) {
        logEvent(context, type, event)
    }
}
