package analytics

import android.content.Context
import app.core.EventLogger
import app.download2.UrlVerifier

/** Reports the events of the file downloads (failed checks and the like) as analytics events. */
class AnalyticsTracker(private val context: Context) {

    fun logEvent(event: String, value: String) {
        EventLogger.logEvent(context, event, value)
    }

    companion object {
        /** Lets the downloads report their events from now on. */
        @JvmStatic
        fun init(context: Context) {
            if (UrlVerifier.logger == null) {
                UrlVerifier.logger = AnalyticsTracker(context.applicationContext)
            }
        }
    }
}
