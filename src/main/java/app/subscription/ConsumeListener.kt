/*
 * Turns the billing library's consume answer into a PurchaseListener call, with a readable message
 * when it fails.
 */
package app.subscription

import app.billing.RemoteConfigManager
import app.purchase.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

/** Passes the answer to the consuming of [purchase] on to [listener]. */
class ConsumeListener(private val listener: PurchaseListener, private val purchase: Purchase) : ConsumeResponseListener {
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            listener.onSuccess(listOf(purchase))
        } else {
            // A failed answer gives, for example, "consume failed: " followed by
            // RemoteConfigManager's text for the response code.
            listener.onError("consume failed: " + RemoteConfigManager.describe(result.responseCode))
        }
    }
}
