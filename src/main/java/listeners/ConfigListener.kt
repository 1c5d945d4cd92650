package listeners

import app.subscription.SubscriptionChecker
import java.util.HashSet

/** Told when the purchases have been read at start-up: tells the premium state's listeners. */
class ConfigListener {
    fun onLoaded() {
        SubscriptionChecker.refresh()
        for (listener in HashSet(SubscriptionChecker.listeners)) {
            listener.onPurchasesUpdated()
        }
    }
}
