package app.callbacks

import app.core.EventLogger
import app.core.AppCoreEventUtils
import app.core.PurchaseHelper
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Callback for VideoCourseActivity
 */
class VideoCourseCallback3(
    val activity: VideoCourseActivity,
    val courseName: String?
) : PurchaseHelper.PurchaseCallback() {
    override fun onComplete() {
        val workout = activity.workout
        if (workout != null) {
            workout.id
            if (activity.available) {
                AppCoreEventUtils.sendDefaultCoreEvent()
            }
        }
        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), courseName)
        activity.logEventOnce(NetUtils.decodeString("", ""))
        if (SubscriptionChecker.isPremium(activity)) {
            SubscriptionChecker.premiumState.k(true)
        }
    }

    override fun onError(message: String) {}
}
