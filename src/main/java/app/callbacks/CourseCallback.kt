package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import app.calendar.ActionButtonHolder
import app.core.AppConstants
import app.progress.WorkoutProgressStore
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * 课程播放回调
 */
internal class CourseCallback(private val activity: CourseActivity) : ActionButtonHolder.ProgressListener {

    override fun onLoaded() {
        activity.startWorkout(false)
    }

    override fun onStart() {
        val id = activity.workoutData!!.id
        WorkoutProgressStore.setProgress(activity.workoutData!!.day, id, 0)
        activity.startWorkout(true)
    }

    override fun start() {
        if (CourseActivity.canStartPlay(activity)) {
            CourseActivity.showCoachDialog(activity)
        } else {
            activity.trackPlayEvent(false)
            activity.startWorkout(false)
        }
    }

    override fun onTimeout() {
        val id = activity.workoutData!!.id
        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workoutData!!.day,
            id,
            activity,
            AppConstants.getErrorMessage(activity.sourceType)
        )
        val adCallback = CourseAdCallback(activity)
        val adController = activity.splashAdController
        adController.setListener(adCallback)
        adController.requestAndShow(
            activity, activity.rootView, activity.workoutData!!.id
        )
    }

    override fun onComplete() {
        if (CourseActivity.canStartPlay(activity)) {
            CourseActivity.showCoachDialog(activity)
            return
        }
        val id = activity.workoutData!!.id
        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workoutData!!.day,
            id,
            activity,
            AppConstants.getErrorMessage(activity.sourceType)
        )
        val startButton = activity.startButton!!
        if (startButton.isStateTwo && !activity.isLowDevice) {
            activity.isLowDevice = true
            val button = activity.startButton!!
            // 状态变化时刷新按钮
            if (!button.canStart) {
                button.canStart = activity.isLowDevice
                button.updateProgress(button.progress)
            }
            activity.trackPlayEvent(true)
        }
        if (activity.isDownloaded) {
            activity.startDownloadWorkout(false)
        } else if (activity.isNeedDownloadVideo) {
            activity.workoutVo?.let {
                activity.downloadVideos(it, false, false)
            }
        }
    }
}
