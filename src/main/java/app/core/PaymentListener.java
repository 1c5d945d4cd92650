/*
 * Relays the results of a purchase flow for one named product to a PromotionsCallback and logs
 * each event under the product name. A successful purchase and an already-owned purchase both
 * count as completion. A cancel is only logged, and a pending purchase reports nothing to the
 * callback. An error shows an alert on the held activity before the callback's onError runs.
 */
package app.core;

import app.billing.BillingError;
import app.callbacks.PromotionsCallback;
import app.dialog.AlertBuilder;
import app.log.Logger2;
import app.purchase.PurchaseListener;
import app.strings.NetUtils;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import face.yoga.exercise.massage.skincare.R;

import java.util.List;

public final class PaymentListener implements PurchaseListener {
    public final Activity activity;
    public final PromotionsCallback callback;
    public final String productName;

    /**
     * onAlreadyPurchased, onCancel and onSuccess call concat on the product name, so a null name
     * makes those handlers throw, while onError would print it as text.
     */
    public PaymentListener(String str, PromotionsCallback promotionsCallback, Activity activity) {
        this.productName = str;
        this.callback = promotionsCallback;
        this.activity = activity;
    }

    @Override
    public final void onAlreadyPurchased() {
        Logger2.i(this.productName.concat(" alreadyPurchased"));
        this.callback.onComplete();
    }

    @Override
    public final void onCancel() {
        Logger2.i(this.productName.concat(" pay onCancel"));
    }

    @Override
    public final void onError(BillingError billingError) {
        String productName;
        NetUtils.decodeString("", "");
        productName = this.productName;
        Logger2.i(productName + " pay onError " + billingError);
        Activity activity = this.activity;
        // Any failure while building or showing the alert is printed and swallowed, so the
        // callback below still learns of the error.
        try {
            AlertBuilder builder = new AlertBuilder(activity);
            builder.b(R.string.unknown_error);
            builder.d(android.R.string.ok, null);
            builder.a().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.onError(productName + " Pay onError " + billingError);
    }

    @Override
    public final void onPending(String str) {
    }

    @Override
    public final void onSuccess(List<Purchase> list) {
        Logger2.i(this.productName.concat(" pay onSuccess"));
        this.callback.onComplete();
    }
}
