/*
 * Forwards the results of a subscription purchase flow to a ResultCallback. A successful purchase
 * and an already-owned purchase both call onComplete, a cancel is only logged, and a pending
 * purchase does nothing. On error it logs, shows the PurchaseUtils error alert on the held
 * activity, and then reports a message built from a fixed prefix and the error.
 */
package app.core;

import app.billing.BillingError;
import app.calendar.ResultCallback;
import app.log.Logger2;
import app.purchase.PurchaseListener;
import app.strings.NetUtils;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class SubscriptionPaymentListener implements PurchaseListener {
    public final Activity activity;
    public final ResultCallback subscriptionCallback;

    public SubscriptionPaymentListener(ResultCallback resultCallback, Activity activity) {
        this.subscriptionCallback = resultCallback;
        this.activity = activity;
    }

    @Override
    public final void onAlreadyPurchased() {
        Logger2.i(NetUtils.decodeString("", "").concat(" alreadyPurchased"));
        this.subscriptionCallback.onComplete();
    }

    @Override
    public final void onCancel() {
        Logger2.i(NetUtils.decodeString("", "").concat(" pay onCancel"));
    }

    @Override
    public final void onError(BillingError billingError) {
        NetUtils.decodeString("", "");
        // This log line takes its prefix from PurchaseUtils.getPrefKey, unlike the other handlers
        // in this class.
        Logger2.i(PurchaseUtils.getPrefKey() + " pay onError " + billingError);
        PurchaseUtils.showErrorAlert(this.activity);
        this.subscriptionCallback.onError("subYear Pay onError " + billingError);
    }

    @Override
    public final void onPending(String str) {
    }

    @Override
    public final void onSuccess(List<Purchase> list) {
        Logger2.i(NetUtils.decodeString("", "").concat(" pay onSuccess"));
        this.subscriptionCallback.onComplete();
    }
}
