/*
 * Closes the IapCouponDialog when its coupon view reports a tap, with no animation and no
 * presenter notification.
 */
package app.dialog;

import face.yoga.exercise.massage.skincare.iap.IapCouponView;

public final class CouponDismissListener implements IapCouponView.CouponListener {
    public final IapCouponDialog dialog;

    public CouponDismissListener(IapCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCouponTap() {
        this.dialog.dismiss();
    }
}
