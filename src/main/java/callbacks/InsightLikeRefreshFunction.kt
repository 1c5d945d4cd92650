package callbacks

import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity

/** The subscription state of the liked-insights screen: once subscribed, the cards are drawn again (as InsightRefreshFunction does for the all-insights list). */
class InsightLikeRefreshFunction(private val activity: InsightLikeActivity, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        if (enabled == true && SubscriptionChecker.isActive(activity)) {
            activity.typeRegistry.notifyDataSetChanged()
        }
    }
}
