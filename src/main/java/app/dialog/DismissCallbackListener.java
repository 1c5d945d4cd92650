/*
 * On dismissal of an IapCouponDialog, notifies its coupon presenter and then clears it.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final IapCouponDialog dialog;

    public DismissCallbackListener(IapCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        IapCouponDialog dialog = this.dialog;
        IapCouponDialog.CouponBase couponBase = dialog.presenter;
        if (couponBase != null) {
            couponBase.onDismiss();
        }
        // Clearing the presenter makes any dismiss path that checks it for null skip a second
        // onDismiss call.
        dialog.presenter = null;
    }
}
