package tracking

import android.content.Context
import app.events.BundleLogger

/** Logs the clicks of the plan screens' buttons. */
object ContextToSharedStorage {
    /** Logs [event] with the parameter [key] set to [value]. */
    @JvmStatic
    fun clrBtnClick(context: Context?, key: String, value: String, event: String) {
        BundleLogger.logBundleEvent(context, key, value, event)
    }
}
