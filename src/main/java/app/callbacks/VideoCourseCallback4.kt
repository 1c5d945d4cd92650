/*
 * Handles the video course screen's result. Only when it succeeds and the user is subscribed does
 * it dismiss the coach dialog, refresh the screen state and log a dated event for the current
 * workout.
 */
package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class VideoCourseCallback4(val activity: VideoCourseActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (!success || !SubscriptionChecker.isSubscribed(activity)) return
        activity.coachDialog?.dismissDialog()
        activity.refreshState(true)
        // workoutData must be non-null here, or the !! read throws.
        WorkoutEvaluationIndexHelper.logDateEvent(activity, activity.workoutData!!.id, activity.getSourceName())
    }
}
