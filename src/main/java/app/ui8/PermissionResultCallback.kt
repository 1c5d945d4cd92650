package app.ui8

import app.subscription.SubscriptionChecker

/** The subscription state of the insight page: once subscribed, the cards are drawn again. */
class PermissionResultCallback(private val fragment: RecommendationsFragment) : (Any?) -> Unit {
    override fun invoke(enabled: Any?) {
        if (enabled == true && SubscriptionChecker.isActive(fragment.context)) {
            fragment.recommendations?.let { fragment.showRecommendations(it) }
        }
    }
}
