/*
 * Handles a completed purchase on the course screen. It sends a core event in the coach case, logs
 * two events and marks the shared subscribed flag true once the subscription check passes. Errors
 * are ignored.
 */
package app.callbacks

import app.subscription.SubscriptionChecker
import app.core.AppCoreEventUtils
import app.core.PurchaseHelper
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import app.strings.StringDecoder
import app.core.EventLogger

class CourseDoneCallback(
    val activity: CourseActivity,
    val s: String,
) : PurchaseHelper.PurchaseCallback() {
    override fun onError(s: String) {}
    override fun onComplete() {

        // The core event needs both a non-null workout id and isKateCoach to be true.
        activity.workoutData?.id?.let {
            if (activity.isKateCoach) {
                AppCoreEventUtils.sendDefaultCoreEvent()
            }
        }

        EventLogger.logEvent(activity, StringDecoder.decode("", ""), s)
        CourseActivity.logCourseEvent(activity, StringDecoder.decode("", ""), 26)
        // The shared flag is only ever raised here, never set back to false.
        if (SubscriptionChecker.isSubscribed(activity)) {
            SubscriptionChecker.subscribed.value = true
        }
    }
}
