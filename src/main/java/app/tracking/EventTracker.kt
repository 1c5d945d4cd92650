/*
 * Wraps EventLogger in three ways. The three-string overloads send a named event with one value.
 * send builds a one-entry Bundle for a keyed parameter. The Activity overloads report a screen by
 * its class's simple name. The other names, such as logEvent, report, init and bind, forward
 * without change.
 */
package app.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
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

    /** Sends [event] with the one parameter [key] = [value]. */
    @JvmStatic
    fun send(context: Context?, key: String?, value: String?, event: String?) {
        // The bundle gets just this one pair before it is logged under event.
        val bundle = Bundle()
        bundle.putString(key, value)
        EventLogger.logBundle(context, bundle, event)
    }

    @JvmStatic
    fun log(context: Context?, key: String?, value: String?, event: String?) {
        send(context, key, value, event)
    }

    @JvmStatic
    fun track(activity: Activity) {
        // The event name comes from NetUtils.decodeString, and the value is the activity's simple
        // class name, so a MainActivity instance logs "MainActivity".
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

    @JvmStatic
    fun attach(activity: Activity) {
        track(activity)
    }

    @JvmStatic
    fun bind(activity: Activity) {
        track(activity)
    }

    @JvmStatic
    fun log(activity: Activity) {
        track(activity)
    }

    @JvmStatic
    fun handle(activity: Activity) {
        track(activity)
    }
}
