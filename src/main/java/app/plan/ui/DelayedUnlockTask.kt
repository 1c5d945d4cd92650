/*
 * Runs on the UI thread after a delay. If the fragment is still attached, it consumes the pending
 * purchase once attemptCount reaches 4, and otherwise it reports success straight to the callback.
 */
package app.plan.ui

import guide.BaseScanResultFragment
import app.strings.NetUtils
import app.subscription.SubscriptionChecker

class DelayedUnlockTask(
    val fragment: UnlockFragment,
    val callback: BaseScanResultFragment.ResultCallback
) : Runnable {

    override fun run() {
        if (!fragment.isDetachedOrFinishing()) {
            if (fragment.attemptCount >= 4) {
                val purchase = SubscriptionChecker.getPendingPurchase()!!
                fragment.consumePurchase(purchase, NetUtils.decode("", ""), callback)
            } else {
                callback.onSuccess()
            }
        }
    }
}
