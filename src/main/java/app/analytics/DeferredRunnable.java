package app.analytics;

import app.dialog.IapCouponDialog;

/**
 * Posted once the purchase data is ready: kind 5 shows the coupon dialog's prices.
 */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((IapCouponDialog) target).bindPrices();
        }
    }
}
