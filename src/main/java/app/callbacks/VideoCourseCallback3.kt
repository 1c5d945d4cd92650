/*
 * Finishes a video course purchase flow. It sends a core event when the course has workout data
 * and a video, and logs completion with the course name. If the user is now premium, it pushes
 * true to the shared premium state.
 */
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
        val workout = activity.workoutData
        if (workout != null) {
            workout.id
            if (activity.hasVideo) {
                // Needs both a non-null workout and hasVideo.
                AppCoreEventUtils.sendDefaultCoreEvent()
            }
        }
        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), courseName)
        activity.logOnce(NetUtils.decodeString("", ""))
        if (SubscriptionChecker.isPremium(activity)) {
            // postValue lets observers receive the update on the main thread, even if onComplete
            // runs on another thread.
            SubscriptionChecker.premiumState.postValue(true)
        }
    }

    /**
     * Errors are ignored: nothing is logged and premium state is left as it is.
     */
    override fun onError(message: String) {}
}
