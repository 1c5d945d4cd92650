package coursestats

import abtest.CourseConfig
import android.content.Context
import app.core.EventLogger

/** The events of a finished course: the course and its day, with the course test's group. */
object CourseAnalytics {
    /** The course and its day (counted from 1). */
    fun courseKey(day: Int, courseId: Long): String = courseId.toString() + "_" + (day + 1)

    /** The group of the course test the user is in. */
    fun versionTag(): String = CourseConfig.getInstance().getGroup()

    fun logEvent(context: Context, eventName: String, value: String) {
        EventLogger.logEvent(context, eventName, value)
    }
}
