/*
 * Receives download progress for a course's videos and finishes the start flow once every
 * requested item is reported or the download completes. On finishing, with the videos confirmed on
 * disk, it moves the progress view to its final stage, records the time elapsed since startTime,
 * clears the activity's download flags, stores a per-workout downloaded flag and logs the event.
 * When the coach flag is set, it resets the start button after one second and may start the
 * workout directly. Any call with completed false also refreshes the progress display, offset by
 * the pending list and progressBase.
 */
package app.callbacks

import app.analytics.PresetTable
import app.explore2.ErrorReporter
import app.log2.SettingsPrefs
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import media.download.VideoDownloader
import app.subscription.SubscriptionChecker

class CourseStartCallback(
    val progressBase: Int,
    val items: ArrayList<*>,
    val workout: WorkoutVo,
    val activity: CourseActivity,
    val startTime: Long,
    val pending: List<*>
) : (Int, Boolean) -> Unit {

    override operator fun invoke(progress: Int, completed: Boolean) {
        // Progress equal to items.size counts as done even when completed is false; for example,
        // with 3 items, progress 3 enters this branch.
        if (items.size == progress || completed) {
            val lowPreset = PresetTable.lowPreset
            val needHigh = PresetTable.selectDefaultPreset(workout.getWorkoutId(), activity.fromWorkoutList)

            // Wait until every requested video is on disk
            if (items.isNotEmpty() && !VideoDownloader.isDownloaded(activity, items as List<Int>, needHigh)) {
                // Returning here also skips the progress update at the end of invoke.
                return
            }

            CourseActivity.updateProgress(activity, 50, 0, 0, 14)

            // Elapsed milliseconds since the startTime handed to this callback.
            val speedTime = System.currentTimeMillis() - startTime
            ErrorReporter.recordDuration(speedTime)

            activity.isDownloaded = false
            activity.needDownloadVideo = false

            val wid = activity.workoutData!!.id
            // The key embeds the workout id, so the downloaded flag is kept separately for each
            // workout.
            SettingsPrefs.putBooleanAndNotify(activity, "key_guasha_video_download_$wid", true)

            activity.logDownloadEvent(2, true)

            activity.workoutData!!.id
            if (activity.isKateCoach) {
                activity.uiHandler.postDelayed(
                    { activity.startButton?.setState(0) },
                    1000
                )
                activity.skipDownload = false
                activity.moveStartButton(activity.requestCodeC)
                // Subscription and isLowDevice are both required to start right away; otherwise
                // only the start button is moved.
                if (activity.isKateCoach && SubscriptionChecker.isSubscribed(activity) && activity.isLowDevice) {
                    activity.logStartEvent(false)
                    activity.startWorkout(false)
                }
            }
        }

        if (!completed) {
            // The shown count adds the already pending items to this progress; for example, 2
            // pending and progress 3 gives 5.
            CourseActivity.updateProgress(activity, 50, pending.size + progress, progressBase, 8)
        }
    }
}
