/*
 * Prepares a video course's workout for playback. invoke checks readiness on Dispatchers.IO and
 * stops if the activity is not ready. Otherwise it starts an asynchronous load through a shared
 * WorkoutPreloader, created on first use, and stores the task on the activity. DownloadCallback
 * receives that task's progress, success and error events and updates the activity, passing the
 * refresh flag to fetchOtherData on success.
 */
package app.callbacks

import download.WorkoutPreloader
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.explore2.ErrorReporter
import text.DecodedText
import app.workout.repo.WorkoutRepository2

class DownloadCourseCoroutine(
    private val activity: VideoCourseActivity,
    private val refresh: Boolean
) {

    suspend fun invoke() {
        val ready = withContext(Dispatchers.IO) {
            VideoCourseActivity.checkReady(activity)
        }
        if (!ready) {
            return
        }
        activity.progressHolder?.setType(2)

        // The start time is captured here so that onSuccess can report the load's duration.
        val startTime = System.currentTimeMillis()
        WorkoutRepository2.getInstance()
        val id = activity.workoutData!!.id
        if (WorkoutPreloader.instance == null) {
            WorkoutPreloader.instance = WorkoutPreloader()
        }
        val task = WorkoutPreloader.instance!!.loadWorkoutAsync(
            activity, id, -1, false
        )
        activity.downloadTask = task
        // The listener is attached after the task has been stored on the activity.
        task.setListener(
            DownloadCallback(
                activity, startTime, refresh
            )
        )
    }

    class DownloadCallback(
        val activity: VideoCourseActivity,
        private val startTime: Long, val refresh: Boolean
    ) : WorkoutRepository2.WorkoutLoadCallback {

        override fun onProgress(progress: Int) {
            // Integer division halves the reported progress; for example, 81 becomes 40.
            val iii = progress / 2
            activity.updateProgress(iii)
        }

        override fun onSuccess() {
            // The reported duration is in milliseconds, measured from just before the load was
            // requested.
            ErrorReporter.reportDuration(
                System.currentTimeMillis() - startTime
            )
            activity.needsLoad = false
            activity.logVideoStatus(1, true)
            activity.fetchOtherData(refresh)
            activity.workoutData!!.id
            // The view is switched only while the activity is not paused, and the progress holder
            // is reset in the same branch.
            if (!activity.isPaused) {
                val q2 = activity.progressHolder
                q2?.setType(0)
                activity.switchView(activity.currentMode)
            }
        }

        override fun onError(error: String?) {
            // The message joins encoded fragments around the error text, which may be null.
            val message = DecodedText.join(
                "FHI4b3I=", "oJqJVvHk", error, "A2kxXxVvOGs-dUBfVW8CbjxvUmQQZiNpbA==", "CJmNFIsU"
            )
            activity.runDelayedAction(message)
            activity.onPlayError(1)
        }
    }
}
