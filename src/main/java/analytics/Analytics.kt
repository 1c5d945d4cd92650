/*
 * Forwards screen usage events to EventLogger and reads a stored voice coach setting. logEvent,
 * log, track and trackScreen all end in the same EventLogger call. event and logBundle call it
 * with a name instead, and logBundle first flattens a Bundle into one text value.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.context.AppContext
import app.core.EventLogger
import app.strings.NetUtils

/** Usage events of the screens, and the user's choice of a silent voice coach. */
object Analytics {

    /** Told a key and a value to report. */
    interface Reporter {
        fun report(key: String, value: String)
    }

    @JvmStatic
    fun isVoiceMuted(): Boolean {
        // When no application context is available, the voice counts as not muted.
        val context = AppContext.get() ?: return false
        // Reads a boolean from private preferences. A missing key also gives false.
        return context.getSharedPreferences(NetUtils.decodeString("", ""), Context.MODE_PRIVATE)
            .getBoolean(NetUtils.decodeString("", ""), false)
    }

    @JvmStatic
    fun logEvent(page: String, event: String, once: Boolean) {
        // The order is swapped from this method's parameters: the event goes first and the page
        // second.
        EventLogger.logEvent(event, page)
    }

    @JvmStatic
    fun log(page: String, event: String, once: Boolean) {
        logEvent(page, event, once)
    }

    @JvmStatic
    fun track(page: String, event: String, once: Boolean) {
        logEvent(page, event, once)
    }

    @JvmStatic
    fun trackScreen(page: String, event: String, once: Boolean) {
        logEvent(page, event, once)
    }

    @JvmStatic
    fun event(context: Context?, name: String, value: String) {
        EventLogger.logEvent(value, name)
    }

    @JvmStatic
    fun logBundle(context: Context?, bundle: Bundle, name: String) {
        // Flattens the bundle into key=value pairs joined by commas, in the bundle's key order.
        // For example, a=1 and b=x give "a=1,b=x". An empty bundle logs empty text.
        val values = StringBuilder()
        for (key in bundle.keySet()) {
            if (values.isNotEmpty()) values.append(',')
            values.append(key).append('=').append(bundle.get(key))
        }
        EventLogger.logEvent(values.toString(), name)
    }
}
