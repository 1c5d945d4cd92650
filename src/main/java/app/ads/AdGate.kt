package app.ads

import android.content.Context
import app.subscription.SubscriptionChecker

/** Whether no ad may be requested: a subscriber sees none. */
object AdGate {
    @JvmStatic
    fun isAdsBlocked(context: Context?): Boolean = SubscriptionChecker.isAdFree(context)
}
