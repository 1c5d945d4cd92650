package tracking

import android.content.Context
import app.core.EventLogger
import app.strings.NetUtils

/** The event sent when a workout is finished, with the kind of user and course as its value. */
object TrackingEvents {
    fun send(context: Context, value: String) {
        EventLogger.logEvent(context, NetUtils.decodeString("", ""), value)
    }
}
