/*
 * Purchase callback for the summer courses screen. When a purchase flow completes, it posts true
 * to the premium state only if the subscription check confirms premium, and it ignores errors.
 */
package app.callbacks

import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity
import app.subscription.SubscriptionChecker
import app.core.PurchaseUtils

class SummerCoursesCallback(
    @JvmField val activity: SummerCoursesActivity
) : PurchaseUtils.PurchaseCallback() {
    override fun onError(error: String) {
    }

    override fun onComplete() {
        if (SubscriptionChecker.isPremium(activity)) {
            SubscriptionChecker.premiumState.postValue(true)
        }
    }
}
