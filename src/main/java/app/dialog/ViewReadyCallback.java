/*
 * When the subscription checker reports ready, posts a DeferredRunnable with code 5 to the coupon
 * view's queue so it runs on the UI thread; with no coupon view nothing happens.
 */
package app.dialog;

import app.analytics.DeferredRunnable;
import app.subscription.SubscriptionChecker;

public final class ViewReadyCallback implements SubscriptionChecker.ReadyCallback {
    public final IapCouponDialog dialog;

    public ViewReadyCallback(IapCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReady() {
        IapCouponDialog dialog = this.dialog;
        if (dialog.getCouponView() != null) {
            dialog.getCouponView().post(new DeferredRunnable(dialog, 5));
        }
    }
}
