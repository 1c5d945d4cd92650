package common

import androidx.fragment.app.Fragment
import app.subscription.SubscriptionChecker

/** Whether the user of the [host] fragment's screen is subscribed (read once, for a lazy value). */
class SubscribedUserProvider(private val host: Fragment, private val kind: Int) : () -> Boolean {

    override fun invoke(): Boolean = SubscriptionChecker.isSubscribed(host.context)
}
