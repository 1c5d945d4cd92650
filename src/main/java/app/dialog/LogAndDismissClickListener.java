/*
 * Logs an analytics event tagged with the dialog's source on each click, then closes the
 * IapCouponDialog the same way the plain dismiss button does.
 */
package app.dialog;

import android.view.View;

import app.context.Analytics;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;

public final class LogAndDismissClickListener extends ThrottledViewClick {
    public final IapCouponDialog dialog;

    public LogAndDismissClickListener(IapCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        String decodeString = NetUtils.decodeString("", "");
        IapCouponDialog iapCouponDialog = this.dialog;
        // Logging comes before the showing check, so a click on a dialog that is no longer showing
        // is still recorded.
        Analytics.logEvent(iapCouponDialog.getContext(), iapCouponDialog.source, decodeString);
        if (iapCouponDialog.isShowing()) {
            // The presenter is notified and cleared before closing, so the dismiss listener finds
            // null and does not notify it again; the dismissing flag then picks an animated or an
            // immediate close.
            IapCouponDialog.CouponBase couponBase = iapCouponDialog.presenter;
            if (couponBase != null) {
                couponBase.onDismiss();
            }
            iapCouponDialog.presenter = null;
            if (iapCouponDialog.dismissing) {
                iapCouponDialog.dismissWithAnimation();
            } else {
                iapCouponDialog.dismiss();
            }
        }
    }
}
