/*
 * A task for RemoteConfigManager.execute that consumes one purchase by its token once the client
 * is connected; the store's answer goes straight to the listener.
 */
package app.billing

import android.content.Context
import app.subscription.ConsumeListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase

/** Consumes [purchase] with the connected billing client; [listener] hears the answer. */
class ConsumeTask(
    private val manager: RemoteConfigManager,
    private val purchase: Purchase,
    private val context: Context,
    private val listener: ConsumeListener
) : () -> Unit {
    override fun invoke() {
        // Without a client, nothing is consumed and the listener is never called.
        val client = manager.billingClient ?: return
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.consumeAsync(params, listener)
    }
}
