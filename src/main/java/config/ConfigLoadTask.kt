/*
 * Asks the billing client for in-app purchases and, once they arrive, for subscriptions,
 * collecting both in one list. Only when both queries succeed is SubscriptionChecker's shared
 * purchase list replaced with the filtered result and the listener told. A failed query leaves the
 * old list and skips the listener. Nothing runs when the manager has no billing client.
 */
package config

import android.content.Context
import app.billing.RemoteConfigManager
import app.subscription.SubscriptionChecker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import listeners.ConfigListener

/**
 * Runs once the billing client of [manager] is connected: reads the user's in-app purchases and
 * subscriptions, keeps them as the current purchases and tells [listener].
 */
class ConfigLoadTask(
    val manager: RemoteConfigManager,
    val key: String,
    val listener: ConfigListener,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        val client = manager.billingClient ?: return
        val purchases = ArrayList<Purchase>()
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, inApp ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            purchases.addAll(inApp)
            // Nested so the subscription query starts only after the in-app purchases are in the
            // list.
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { subsResult, subs ->
                if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
                purchases.addAll(subs)
                // Locked so that other code locking the same list sees it either before the clear
                // or after the refill.
                synchronized(SubscriptionChecker.currentPurchases) {
                    SubscriptionChecker.currentPurchases.clear()
                    SubscriptionChecker.currentPurchases.addAll(SubscriptionChecker.filterPurchases(purchases))
                }
                listener.onLoaded()
            }
        }
    }
}
