package app.unlock

import app.callbacks.RegistrationCallbacks

/**
 * Checks the purchase of [purchaseToken]. There is no server to confirm it here, so the answer
 * is always empty: the purchase counts as not paid.
 */
class PurchaseCheckTask(private val purchaseToken: String?, private val callback: RegistrationCallbacks) : Runnable {
    override fun run() {
        callback.onResult("")
    }
}
