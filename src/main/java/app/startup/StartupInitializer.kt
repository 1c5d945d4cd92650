package app.startup

import android.app.Activity
import android.content.Context
import app.systembars.StatusBarHelper

/** The status-bar style of the page's activity. */
object StartupInitializer {
    @JvmStatic
    fun init(context: Context) {
        if (context is Activity) {
            StatusBarHelper.apply(context)
        }
    }
}
