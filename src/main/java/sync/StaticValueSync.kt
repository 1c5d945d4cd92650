package sync

import android.content.Context
import app.subscription.SubscriptionChecker

/** Whether the diary shows the user's own entries (subscribers) or the sample week. */
object StaticValueSync {

    @JvmStatic
    fun isActive(context: Context?): Boolean = SubscriptionChecker.isSubscribed(context)
}
