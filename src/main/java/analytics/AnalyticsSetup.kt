package analytics

import app.prefs.AppPrefs

/** Makes sure the store of the server-sent settings is loaded before one is read. */
object AnalyticsSetup {
    @JvmStatic
    fun ensure() {
        AppPrefs.getPrefs(null)
    }
}
