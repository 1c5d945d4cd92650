/*
 * Closes a showing IapCouponDialog on click, first notifying and clearing its presenter so the
 * dismiss listener does not notify it again.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class DismissClickListener extends ThrottledViewClick {
    public final IapCouponDialog dialog;

    public DismissClickListener(IapCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        IapCouponDialog iapCouponDialog = this.dialog;
        if (iapCouponDialog.isShowing()) {
            IapCouponDialog.CouponBase couponBase = iapCouponDialog.presenter;
            if (couponBase != null) {
                couponBase.onDismiss();
            }
            iapCouponDialog.presenter = null;
            // The dismissing flag picks the close style: true runs the animated dismissal, false
            // closes at once; a dialog that is not showing is left alone.
            if (iapCouponDialog.dismissing) {
                iapCouponDialog.dismissWithAnimation();
            } else {
                iapCouponDialog.dismiss();
            }
        }
    }
}
