/*
 * Handles the billing library's answer to a consume request for the PurchaseContext held as
 * holder. A failed or missing result is logged under the context's tag and passed to the pending
 * consume's onError. A success is logged, the product is removed from
 * SubscriptionChecker.consumingProducts, and the pending callback's result callback gets
 * onSuccess.
 */
package app.callbacks;

import com.android.billingclient.api.BillingResult;

import billing.PurchaseContext;
import app.billing.RemoteConfigManager;
import guide.BaseScanResultFragment;
import app.plan.ui.UnlockFragment;
import subscription.PendingConsume;
import app.subscription.SubscriptionChecker;

public final class ConsumeResultHandler {
    public final Object holder;

    public ConsumeResultHandler(Object obj) {
        this.holder = obj;
    }

    public void onConsumeResponse(BillingResult billingResult) {
        PurchaseContext purchaseContext = (PurchaseContext) holder;
        // Response code 0 is the billing library's OK; any other code, e.g. 7, builds "consume
        // error:7 # " followed by RemoteConfigManager's description of that code.
        if (billingResult == null || billingResult.getResponseCode() != 0) {
            String str = billingResult == null ? "consume error:billingResult == null" : "consume error:" + billingResult.getResponseCode() + " # " +
                    RemoteConfigManager.describe(billingResult.getResponseCode());
            RemoteConfigManager.log(purchaseContext.tag, str);
            purchaseContext.pending.onError(str);
            return;
        }
        RemoteConfigManager.log(purchaseContext.tag, "consume OK");
        PendingConsume pendingConsume = purchaseContext.pending;
        // The in-progress mark for the product is cleared before success is reported to the
        // callback.
        SubscriptionChecker.consumingProducts.remove(pendingConsume.productId);
        UnlockFragment.ConsumeCallback consumeCallback = pendingConsume.callback;
        BaseScanResultFragment.ResultCallback callback = consumeCallback.getCallback();
        callback.onSuccess();
    }
}
