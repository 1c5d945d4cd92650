/*
 * Receives the result of a workout download for CourseActivity. Errors are logged and reported to
 * the activity, and progress is forwarded at half scale. Success logs the elapsed time, loads the
 * workout and, when the course is not locked, updates the start button.
 */
package face.yoga.exercise.massage.skincare.activity

import app.core.EventLogger
import app.workout.repo.WorkoutRepository2.WorkoutLoadCallback
import app.explore2.ErrorReporter
import app.strings.NetUtils

class DownloadCallback(private val activity: CourseActivity, private val startTime: Long, private val flag: Boolean) : WorkoutLoadCallback {
    override fun onError(s: String) {
        EventLogger.logEvent("download workout" + activity.workoutData?.id + " error:" + s, NetUtils.decodeString("", ""))
        CourseActivity.logCourseEvent(
            activity,
            NetUtils.decodeString("", ""),
            28
        )
        activity?.onDownloadError(1)
    }

    override fun onProgress(progress: Int) {
        // Progress is halved before forwarding, e.g. 80 becomes 40.
        CourseActivity.Companion.updateProgress(activity, progress / 2, 0, 0, 14)
    }

    override fun onSuccess() {
        EventLogger.logEvent(
            "download workout" + activity.workoutData?.id + " success",
            NetUtils.decodeString("", "")
        )
        // Elapsed time is measured from the startTime given at construction.
        ErrorReporter.reportDuration(System.currentTimeMillis() - startTime)
        activity.isDownloaded = false
        activity.logDownloadEvent(1,true)
        // loadWorkout runs before workoutData is read, and the !! below throws if workoutData is
        // still null after it.
        activity.loadWorkout(flag)
        val data = activity.workoutData!!
        data.id
        if (!activity.isLocked) {
            activity.startButton?.setType(0)
            activity.moveStartButton(activity.requestCodeC)
        }
    }
}
