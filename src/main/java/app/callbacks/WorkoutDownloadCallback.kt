/*
 * Runs as each download step reports an index and a success flag. When the step succeeds or the
 * index reaches the exercise count, it confirms that all exercise videos are on disk, then marks
 * the workout downloaded, updates the screen and may start practice. A failed step instead reports
 * progress from the index plus the item count.
 */
package app.callbacks

import app.analytics.PresetTable
import app.subscription.SubscriptionChecker
import app.explore2.ErrorReporter
import app.log2.SettingsPrefs
import app.runnables.UiTaskRunnable
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import media.download.VideoDownloader

class WorkoutDownloadCallback(
    private val count: Int,
    private val exercises: ArrayList<*>,
    private val workout: WorkoutVo,
    private val activity: VideoCourseActivity,
    private val startTime: Long,
    private val items: List<*>
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, success: Boolean) {
        // An index equal to the exercise count also enters, so the final step still runs the disk
        // check even when reported as failed.
        if (exercises.size == index || success) {
            workout.workoutId
            val ex = exercises
            val match = PresetTable.defaultPreset
            // If any exercise video is still missing, the callback returns early, which also skips
            // the failure progress below.
            if (ex.isNotEmpty() && !VideoDownloader.isDownloaded(activity, ex as List<Int>, match)) return

            activity.updateProgress(50, 0, 0, 14)
            ErrorReporter.logDownloadTime(System.currentTimeMillis() - startTime)
            activity.needsWorkoutLoad = false
            activity.needsVideoDownload = false

            val wo = activity.workoutData!!
            SettingsPrefs.putBooleanAndNotify(activity
                , "key_guasha_video_download_" + wo.id, true
            )
            activity.logNextClick(2, true)
            val wo2 = activity.workoutData!!
            wo2.id
            if (activity.hasVideo) {
                activity.handler.postDelayed(UiTaskRunnable(activity, 2), 1000L)
                activity.movePanel(activity.panelInline)
                // Practice starts by itself only with video, an active subscription and the curve
                // progress flag all present.
                if (activity.hasVideo && SubscriptionChecker.isSubscribed(
                        activity
                    ) && activity.useCurveProgress
                ) {
                    activity.startPractice(false)
                }
            }
        }
        if (!success) {
            // Failure progress passes index + items.size against count; index 2 with 3 items
            // reports 5 of count.
            activity.updateProgress(
                50,
                index + items.size,
                count,
                8
            )
        }
    }
}
