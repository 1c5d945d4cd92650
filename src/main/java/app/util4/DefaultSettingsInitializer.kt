package app.util4

import android.content.Context
import app.prefs.AppPrefs

/**
 * Writes the first-run settings of the update check and sends the app's core and daily-active
 * events.
 */
object DefaultSettingsInitializer {
    /** When the last daily-active event went out; -1 before the first. */
    @JvmField
    var lastDauTime: Long = -1L

    /** First run: the update check waits its default 5 days and has not run yet. */
    @JvmStatic
    fun init(context: Context) {
        AppPrefs.getPrefs(context).edit()
            .putInt("update_interval", 5)
            .putLong("last_post_time", 0L)
            .apply()
    }

    /** Sends the core event [eventName]. */
    @JvmStatic
    fun initialize(context: Context?, eventName: String?) {
        track(context, eventName)
    }

    @JvmStatic
    fun track(context: Context?, eventName: String?) {
        CacheAndAnalytics.logEvent(context, eventName, null, false)
    }
}
