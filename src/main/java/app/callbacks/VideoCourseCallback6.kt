/*
 * Handles the progress button actions of the video course screen by delegating to the activity.
 * Resume stores zero progress for the current day and workout before starting. Play and start
 * first offer the coach dialog when allowed; play also logs an index event and may load the
 * workout or check videos. Finish logs the same event and shows cached content through a
 * VideoCourseCallback listener. Each action except stop and start reads workoutData with !!, so it
 * must be set first.
 */
package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import app.calendar.ActionButtonHolder
import app.core.AppConstants
import app.progress.ProgressStore
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class VideoCourseCallback6(private val activity: VideoCourseActivity) : ActionButtonHolder.ProgressListener {
    override fun onResume() {
        // Stores 0 as the progress for this day and workout before practice starts.
        ProgressStore.save(activity.workoutData!!.day, activity.workoutData!!.id, 0)
        activity.startPractice(true)
    }

    override fun onPlay() {
        // When the coach dialog is shown, nothing else in play runs, not even the logging.
        if (activity.canShowCoach()) {
            activity.showCoachDialog()
            return
        }

        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workoutData!!.day,
            activity.workoutData!!.id,
            activity,
            AppConstants.getErrorMessage(activity.classType)
        )

        // Runs once per activity, because the flag set here blocks later plays from repeating it.
        if (activity.progressPanel!!.isStateTwo() && !activity.useCurveProgress) {
            activity.useCurveProgress = true
            val playerHelper = activity.progressPanel!!
            // needsPayment is always true here, since the flag was set just above.
            val needsPayment = activity.useCurveProgress
            // Switch the holder only once, then redraw its current state
            if (!playerHelper.canStart) {
                playerHelper.canStart = needsPayment
                playerHelper.bindProgress()
            }
            activity.logFinish(true)
        }
        // Loading takes precedence; videos are checked only when no load is needed and a workout
        // object exists.
        if (activity.needsWorkoutLoad) {
            activity.loadWorkout(false)
        } else if (activity.needsVideoDownload) {
            activity.workoutVo?.let {
                activity.checkVideos(it, false)
            }
        }
    }

    override fun onStop() {
        activity.startPractice(false)
    }

    override fun start() {
        if (activity.canShowCoach()) {
            activity.showCoachDialog()
            return
        }
        activity.logFinish(false)
        activity.startPractice(false)
    }

    override fun onFinish() {
        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workoutData!!.day,
            activity.workoutData!!.id,
            activity,
            AppConstants.getErrorMessage(activity.classType)
        )

        val cache = activity.cache
        // The listener is set before the request, so it is in place when the cache shows its
        // result.
        cache.listener = VideoCourseCallback(activity)
        // Without a binding nothing is requested, though the listener has already been replaced.
        activity.binding?.let {
            cache.requestAndShow(activity, it.root, activity.workoutData!!.id)
        }
    }

}
