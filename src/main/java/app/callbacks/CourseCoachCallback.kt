/*
 * Reacts to a boolean result for a course screen: when it is true and the user is subscribed, it
 * closes any open coach dialog, switches the button state on and logs a source event for the
 * current workout.
 */
package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import app.subscription.SubscriptionChecker

class CourseCoachCallback(
    val activity: CourseActivity
) : (Boolean) -> Unit {

    override operator fun invoke(enabled: Boolean) {
        if (enabled) {
            if (SubscriptionChecker.isSubscribed(activity)) {
                val dialog = activity.coachDialog
                if (dialog != null) {
                    dialog.dismissDialog()
                }
                activity.updateButton(true)
                // workoutData must be non-null by this point, or the !! throws.
                val id = activity.workoutData!!.id
                val source = activity.getSourceSuffix()
                WorkoutEvaluationIndexHelper.logSourceEvent(activity, id, source)
            }
        }
    }
}
