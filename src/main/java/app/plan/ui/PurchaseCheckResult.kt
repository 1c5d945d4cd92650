package app.plan.ui

import guide.BaseScanResultFragment

/**
 * The answer to the check of the pending purchase when a scan result is ready: a confirmed
 * purchase (a non-empty answer) lets the result through, else the result is refused.
 */
class PurchaseCheckResult(
    private val result: String,
    private val callback: BaseScanResultFragment.ResultCallback,
    private val fragment: UnlockFragment
) : Runnable {
    override fun run() {
        if (fragment.isDetachedOrFinishing()) return
        if (result.isNotEmpty()) {
            callback.onSuccess()
        } else {
            callback.onFailure(513, "purchase is not confirmed")
        }
    }
}
