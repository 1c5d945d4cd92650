package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import app.calendar.ActionButtonHolder
import app.core.AppConstants
import app.progress.ProgressStore
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class VideoCourseCallback6(private val activity: VideoCourseActivity) : ActionButtonHolder.ProgressListener {
    override fun onResume() {
        ProgressStore.save(activity.workout!!.day, activity.workout!!.id, 0)
        activity.startPlayback(true)
    }

    override fun onPlay() {
        if (VideoCourseActivity.canPlayVideo(activity)) {
            VideoCourseActivity.showCoachDialog(activity)
            return
        }

        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workout!!.day,
            activity.workout!!.id,
            activity,
            AppConstants.getErrorMessage(activity.courseType)
        )

        if (activity.playerHelper!!.isStateTwo && !activity.needsPayment) {
            activity.needsPayment = true
            val playerHelper = activity.playerHelper!!
            val needsPayment = activity.needsPayment
            // Switch the holder only once, then redraw its current state
            if (!playerHelper.paymentRequired) {
                playerHelper.paymentRequired = needsPayment
                playerHelper.render(playerHelper.state)
            }
            activity.recordEvent(true)
        }
        if (activity.needsLoad) {
            activity.loadVideoData(false)
        } else if (activity.needsDownload) {
            activity.workoutVo?.let {
                activity.loadActions(it, false)
            }
        }
    }

    override fun onStop() {
        activity.startPlayback(false)
    }

    override fun start() {
        if (VideoCourseActivity.canPlayVideo(activity)) {
            VideoCourseActivity.showCoachDialog(activity)
            return
        }
        activity.recordEvent(false)
        activity.startPlayback(false)
    }

    override fun onFinish() {
        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workout!!.day,
            activity.workout!!.id,
            activity,
            AppConstants.getErrorMessage(activity.courseType)
        )

        val cache = activity.cache
        cache.listener = VideoCourseCallback(activity)
        activity.binding?.let {
            cache.requestAndShow(activity, it.adContainer, activity.workout!!.id)
        }
    }

}
