/*
 * Connects the course screen's progress button events to CourseActivity. It reads workoutData,
 * which must be non-null because each use force-unwraps it. onResume clears the stored progress
 * for the workout's day and id before restarting. Both start and onPlay are blocked by the coach
 * lock check, which shows a dialog instead. onFinish logs an evaluation event and then hands off
 * to the splash ad controller.
 */
package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import app.calendar.ActionButtonHolder
import app.core.AppConstants
import app.progress.WorkoutProgressStore
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * 课程播放回调
 */
class CourseCallback(private val activity: CourseActivity) : ActionButtonHolder.ProgressListener {

    override fun onStop() {
        activity.startWorkout(false)
    }

    /**
     * Progress is reset to 0 for this day and id before startWorkout(true), so the restart does
     * not resume at the old position.
     */
    override fun onResume() {
        val id = activity.workoutData!!.id
        WorkoutProgressStore.setProgress(activity.workoutData!!.day, id, 0)
        activity.startWorkout(true)
    }

    override fun start() {
        if (CourseActivity.shouldLockCoach(activity)) {
            CourseActivity.showCoachDialog(activity)
        } else {
            activity.logStartEvent(false)
            activity.startWorkout(false)
        }
    }

    /**
     * The same index event as onPlay is logged first, with the error text derived from sourceType.
     */
    override fun onFinish() {
        val id = activity.workoutData!!.id
        WorkoutEvaluationIndexHelper.logIndexKeyEvent(
            activity.workoutData!!.day,
            id,
            activity,
            AppConstants.getErrorMessage(activity.sourceType)
        )
        // The listener is attached before requestAndShow so that CourseAdCallback receives that
        // request's events.
        val adCallback = CourseAdCallback(activity)
        val adController = activity.splashAdController
        adController.listener = adCallback
        adController.requestAndShow(
            activity, activity.rootView, activity.workoutData!!.id
        )
    }

    override fun onPlay() {
        if (CourseActivity.shouldLockCoach(activity)) {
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
        // This block runs only while isLowDevice is false. Because it sets the flag to true, it
        // runs at most once per activity.
        if (startButton.isStateTwo() && !activity.isLowDevice) {
            activity.isLowDevice = true
            val button = activity.startButton!!
            // 状态变化时刷新按钮
            if (!button.canStart) {
                // isLowDevice was just set to true, so canStart becomes true and bindProgress
                // redraws the button.
                button.canStart = activity.isLowDevice
                button.bindProgress()
            }
            activity.logStartEvent(true)
        }
        // Precedence is fixed: downloaded content starts directly; otherwise videos download only
        // if needDownloadVideo is set and workoutVo is non-null; otherwise nothing happens.
        if (activity.isDownloaded) {
            activity.startDownloadWorkout(false)
        } else if (activity.needDownloadVideo) {
            activity.workoutVo?.let {
                activity.downloadVideos(it, false, false)
            }
        }
    }
}
