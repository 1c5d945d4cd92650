package callbacks

import analytics.Analytics
import app.core.PurchaseHelper
import app.subscription.SubscriptionChecker
import cipher.StringCipher
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Answer of the purchase opened from the course's start button: a purchase unlocks the course. */
class PracticeStartFallbackAction(
    private val activity: VideoCourseActivity,
    private val eventValue: String
) : PurchaseHelper.PurchaseCallback() {

    override fun onError(s: String) {
    }

    override fun onComplete() {
        Analytics.event(activity, StringCipher.decode("", ""), eventValue)
        if (SubscriptionChecker.isSubscribed(activity)) {
            SubscriptionChecker.subscribed.value = true
        }
    }
}
