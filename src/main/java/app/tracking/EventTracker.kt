package app.tracking

import android.app.Activity
import android.content.Context
import app.core.EventLogger
import app.strings.NetUtils

/** Sends analytics events: a named event with its value, or the showing of a screen. */
object EventTracker {
    @JvmStatic
    fun track(context: Context?, event: String?, value: String?) {
        EventLogger.logEvent(context, event, value)
    }

    @JvmStatic
    fun logEvent(context: Context?, event: String?, value: String?) {
        track(context, event, value)
    }

    @JvmStatic
    fun log(context: Context?, event: String?, value: String?) {
        track(context, event, value)
    }

    @JvmStatic
    fun report(context: Context?, event: String?, value: String?) {
        track(context, event, value)
    }

    @JvmStatic
    fun track(activity: Activity) {
        track(activity, NetUtils.decodeString("", ""), activity.javaClass.simpleName)
    }

    @JvmStatic
    fun trackEvent(activity: Activity) {
        track(activity)
    }

    @JvmStatic
    fun init(activity: Activity) {
        track(activity)
    }
}
