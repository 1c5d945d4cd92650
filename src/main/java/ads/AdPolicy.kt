package ads

import android.content.Context
import app.subscription.SubscriptionChecker

/** Whether ad-related work may start for this user: never for subscribers. */
object AdPolicy {
    @JvmStatic
    fun canLoad(context: Context?): Boolean = context != null && !SubscriptionChecker.isSubscribed(context)
}
