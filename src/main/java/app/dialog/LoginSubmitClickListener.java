/*
 * Starts a subscription purchase from an IapCouponDialog button. The click reads the dialog's
 * presenter and its PromotionViewHolder, logs the tap, then checks in order network connectivity,
 * Google Play services and SubscriptionChecker.ready. The first failing check reports an error
 * through a ResultCallback, writes a log line and shows an alert; if all pass, a purchase is
 * launched with a SubscriptionPaymentListener wrapping the same callback.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.calendar.PromotionViewHolder;
import app.calendar.ResultCallback;
import app.context.Analytics;
import app.core.AppUtils2;
import app.core.GooglePlayServicesChecker;
import app.core.PurchaseUtils;
import app.core.SubscriptionPaymentListener;
import app.core.ThrottledViewClick;
import app.log.Logger2;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;

public final class LoginSubmitClickListener extends ThrottledViewClick {
    public final IapCouponDialog dialog;

    public LoginSubmitClickListener(IapCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        final IapCouponDialog dialog = this.dialog;
        final IapCouponDialog.CouponBase presenter = dialog.presenter;
        if (presenter != null) {
            final PromotionViewHolder holder = presenter.promotionViewHolder;
            // Without a presenter or a holder context nothing is logged or bought, but the dialog
            // may still close below.
            if (holder.context != null) {
                String category = NetUtils.decodeString("", "");
                String action = NetUtils.decodeString("", "");
                Context context = holder.context;
                Analytics.logEventWithDetail(presenter.eventSource, context, category, action);
                final ResultCallback resultReceiver = new ResultCallback(holder);
                FragmentActivity activity = presenter.activity;
                if (!AppUtils2.isNetworkConnected(activity)) {
                    resultReceiver.onError(NetUtils.decodeString("", ""));
                    Logger2.info(PurchaseUtils.getPrefKey().concat(" Network Error"));
                    PurchaseUtils.showAlert(activity);
                } else if (!GooglePlayServicesChecker.getInstance().isPlayServicesAvailable(activity)) {
                    Logger2.info(PurchaseUtils.getPrefKey().concat(" no google service "));
                    resultReceiver.onError(NetUtils.decodeString("", ""));
                    PurchaseUtils.showErrorAlert(activity);
                } else if (!SubscriptionChecker.ready) {
                    Logger2.info(PurchaseUtils.getPrefKey().concat(" no google service "));
                    resultReceiver.onError(NetUtils.decodeString("", ""));
                    PurchaseUtils.showErrorAlert(activity);
                } else {
                    String productId = NetUtils.decodeString("", "");
                    // connect is called on every attempt, right before purchase, so each purchase
                    // asks the billing client to connect first.
                    BillingManager.instance.connect();
                    BillingManager.purchase(activity, productId, new SubscriptionPaymentListener(resultReceiver, activity));
                }
            }
        }
        // The dialog closes right after the purchase is launched, not when it finishes, except
        // when source is 14, where it stays open.
        if (dialog.source != 14) {
            dialog.dismiss();
        }
    }
}
