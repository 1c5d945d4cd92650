package callbacks

import analytics.Analytics
import app.core.PurchaseUtils
import app.subscription.SubscriptionChecker
import cipher.StringCipher
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Answer of the subscription dialog opened from the course's start button: a purchase unlocks the course. */
class PracticeStartAction(
    private val activity: VideoCourseActivity,
    private val eventValue: String
) : PurchaseUtils.PurchaseCallback() {

    override fun onError(s: String) {
    }

    override fun onComplete() {
        Analytics.event(activity, StringCipher.decode("", ""), eventValue)
        if (SubscriptionChecker.isSubscribed(activity)) {
            SubscriptionChecker.subscribed.value = true
        }
    }
}
