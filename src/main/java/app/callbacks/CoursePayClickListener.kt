/*
 * Logs a source event for the current workout and then opens PayActivity with code 12 and the
 * workout id as text.
 */
package app.callbacks

import android.view.View
import app.analytics.WorkoutEvaluationIndexHelper
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

/**
 * 支付按钮点击监听器（防重复点击）
 */
internal class CoursePayClickListener(private val activity: CourseActivity) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        // workoutData is force-unwrapped here, so it must be non-null before the click.
        WorkoutEvaluationIndexHelper.logSourceEvent(
            activity, activity.workoutData!!.getId(), activity.getSourceSuffix()
        )
        PayActivity.launchWithExtra(activity, 12, activity.workoutData?.getId()?.toString() ?: "")
    }
}
