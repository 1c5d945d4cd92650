package data

import android.content.Context
import app.core.EventLogger
import app.strings.NetUtils

/** The events of the course page: its showing, its locked state and the start of a course. */
object CourseStats {
    /** The value the course events carry: the course, its day and where it was opened from. */
    @JvmStatic
    fun buildKey(day: Int, workoutId: Long, source: String): String = workoutId.toString() + "_" + (day + 1) + "_" + source

    @JvmStatic
    fun logStart(day: Int, workoutId: Long, context: Context, source: String) {
        EventLogger.logEvent(context, NetUtils.decodeString("", ""), buildKey(day, workoutId, source))
    }

    @JvmStatic
    fun logLockedShow(context: Context, workoutId: Long, sourceSuffix: String) {
        EventLogger.logEvent(context, NetUtils.decodeString("", ""), workoutId.toString() + "_" + sourceSuffix)
    }

    @JvmStatic
    fun logPageShow(context: Context, eventName: String, key: String) {
        EventLogger.logEvent(context, eventName, key)
    }
}
