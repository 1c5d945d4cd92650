/*
 * Relays batch download events for a course screen. On each progress event it may unlock the
 * screen for the action the user tapped, then forwards the progress to the callback. An error logs
 * and sets the start button's state, and success only logs.
 */
package app.callbacks

import app.log.Logger2 as LogHelper
import app.log2.ExerciseLists
import app.download.BatchDownloadListener
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import app.text.Strings

class CourseCallbacks(
    val activity: CourseActivity,
    val callback: (Int, Boolean) -> Unit
) : BatchDownloadListener {

    override fun onProgress(
        taskName: String?,
        progress: Int,
        taskPath: String,
        curTask: Long,
        totalTask: Int
    ) {
        // Once the screen is finishing or destroyed, progress is dropped entirely, so neither
        // lockLiveData nor the callback is touched.
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        // A value of -1 means no tapped action is waiting for its download.
        if (activity.clickedActionId != -1) {
            if (app.text.StringSearch.contains(taskPath, activity.clickedActionId.toString(), false)) {
                // Body-part actions also need a match on the task name before unlocking. Other
                // actions unlock on the path match alone.
                if (ExerciseLists.bodyPartCodes.contains(activity.clickedActionId)) {
                    if (app.text.StringSearch.contains(taskName, Strings.decode("", ""), false)) {
                        activity.lockLiveData.postValue(true)
                        // Resetting to -1 makes the unlock fire once per tap, not on every later
                        // progress event.
                        activity.clickedActionId = -1
                    }
                } else {
                    activity.lockLiveData.postValue(true)
                    activity.clickedActionId = -1
                }
            }
        }
        // The flag is true only when progress equals totalTask, for example progress 5 with
        // totalTask 5.
        callback(progress, progress == totalTask)
    }

    override fun onError(
        curTask: Long,
        error: String?
    ) {
        // The error is logged before the lifecycle checks, so it is recorded even after the screen
        // has closed.
        val message = "download workout" + activity.workoutData?.id.toString() + " video error:" + error
        LogHelper.log(message, Strings.decode("", ""))
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        // Only the start button's state changes here, to state 2.
        activity.startButton?.setState(2)
    }

    override fun onAllSuccess(curTask: Long) {
        val message = "download workout" + activity.workoutData?.id.toString() + " video allSuccess"
        LogHelper.log(message, Strings.decode("", ""))
    }
}
