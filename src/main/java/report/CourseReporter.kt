package report

import android.os.SystemClock
import app.context.AppContextHolder
import app.core.EventLogger
import com.google.gson.avo.module.WorkoutData

/** The events of a course being done: its start, and how long it has run since. */
object CourseReporter {
    private val startTimes = HashMap<Long, Long>()

    @JvmStatic
    @Synchronized
    fun markStart(workoutData: WorkoutData?) {
        val data = workoutData ?: return
        startTimes[data.id] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun reportEvent(workoutData: WorkoutData?, eventName: String) {
        val data = workoutData ?: return
        EventLogger.logEvent(AppContextHolder.get(), eventName, data.id.toString() + "_" + (data.day + 1))
    }

    /** Sends the seconds since [markStart] of the course, when it was marked. */
    @JvmStatic
    @Synchronized
    fun reportDuration(workoutData: WorkoutData?, eventName: String) {
        val data = workoutData ?: return
        val start = startTimes[data.id] ?: return
        val seconds = (SystemClock.elapsedRealtime() - start) / 1000
        EventLogger.logEvent(AppContextHolder.get(), eventName, data.id.toString() + "_" + seconds)
    }
}
