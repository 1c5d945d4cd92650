/*
 * On a throttled click, logs a source event for the current workout, then opens the pay screen
 * with code 12 and the workout id as a string extra.
 */
package app.callbacks

import app.core.ThrottledViewClick
import app.analytics.WorkoutEvaluationIndexHelper
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

class CoursePayClickListener2(
    val activity: VideoCourseActivity
) : ThrottledViewClick() {

    override fun onThrottledClick(view: android.view.View) {
        val act = activity
        // workoutData must be non-null: the !! throws before the pay screen is launched otherwise.
        WorkoutEvaluationIndexHelper.logSourceEvent(act, act.workoutData!!.id, act.getSourceName())
        val pos = act.workoutData?.id
        val courseId = pos?.toString() ?: ""
        PayActivity.launchWithExtra(act, 12, courseId)
    }
}
