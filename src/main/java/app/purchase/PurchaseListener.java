package app.purchase;

import app.billing.BillingError;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Hears how a purchase flow ends. Each callback does nothing unless a listener overrides it.
 */
public interface PurchaseListener {

    default void onStart() {
    }

    default void onSuccess(List<Purchase> purchases) {
    }

    default void onPending(String message) {
    }

    default void onAlreadyPurchased() {
    }

    default void onCancel() {
    }

    default void onComplete() {
    }

    default void onMessage(String message) {
    }

    default void onError(BillingError error) {
    }

    default void onError(String message) {
    }
}
