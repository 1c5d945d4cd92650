/*
 * Acknowledges the store purchases that a query hands in, and turns billing results into log and
 * analytics lines. handlePurchase logs the acknowledgement's response code together with its name
 * from RemoteConfigManager.describe. The companion helpers need no instance.
 */
package app.billing

import android.content.Context
import app.core.EventLogger
import app.log.Logger2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/** Handles the purchases a query returns, on the billing [client]. */
class BillingService(private val client: BillingClient) {

    /** Acknowledges a completed purchase that is not acknowledged yet. */
    fun handlePurchase(context: Context?, purchase: Purchase) {
        // Pending purchases and purchases already acknowledged are left alone, so handling the
        // same purchase twice sends nothing more.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The answer arrives later in this callback, not before handlePurchase returns.
        client.acknowledgePurchase(params) { result ->
            logEvent(context, "acknowledgePurchase:" + result.responseCode + " # " + getErrorMessage(result.responseCode))
        }
    }

    companion object {
        fun logEvent(context: Context?, message: String) {
            Logger2.log(message)
        }

        /** Reports which products an order bought. */
        fun sendMappingEvent(context: Context?, purchase: Purchase) {
            // The value joins the order id and the product ids: order "A1" with products "p1" and
            // "p2" gives "A1_p1,p2".
            EventLogger.logEvent(context, "billing_mapping", purchase.orderId + "_" + purchase.products.joinToString(","))
        }

        fun getErrorMessage(code: Int): String = RemoteConfigManager.describe(code)
    }
}
