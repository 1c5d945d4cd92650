/*
 * Dispatches a click from the ThrottledViewClick base by action type, casting the stored listener
 * to the activity, dialog or fragment that type expects. Type 1 is a purchase path on
 * PromotionsActivity: it logs analytics and session data, then, while the activity is alive,
 * checks the network. Next it checks Play services together with SubscriptionChecker.ready. Only
 * when every check passes does it connect BillingManager and start a purchase whose outcome goes
 * to a PaymentListener. Each failure is reported through a PromotionsCallback, logged and shown as
 * an alert. Type 2 dismisses a BottomDialog, and other values highlight tile 1.
 */
package app.callbacks;

import android.view.View;

import app.billing.BillingManager;
import app.context.Analytics;
import app.core.AppUtils2;
import app.core.GooglePlayServicesChecker;
import app.core.PaymentListener;
import app.core.PurchaseUtils;
import app.core.ThrottledViewClick;
import app.dialog.BottomDialog;
import app.guide.pages.IconGridFragment;
import app.log.Logger;
import app.session.AppSession;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;
import app.tracking.EventTracker;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.PromotionsActivity;

public final class MultiActionClickListener2 extends ThrottledViewClick {
    public final int actionType;
    /**
     * Typed as OnCreateContextMenuListener, a type all the hosts share; each branch casts it to
     * its concrete class.
     */
    public final View.OnCreateContextMenuListener listener;

    public MultiActionClickListener2(View.OnCreateContextMenuListener listener, int actionType) {
        this.actionType = actionType;
        this.listener = listener;
    }

    @Override
    public void onThrottledClick(View v) {
        View.OnCreateContextMenuListener context = this.listener;

        switch (actionType) {
            case 0:
                CourseActivity.Launcher launcher = CourseActivity.companion;
                ((CourseActivity) context).showNeedDialog();
                break;
            case 1: {
                String paymentToken = NetUtils.decodeString("", "");
                String planId = NetUtils.decodeString("", "");
                PromotionsActivity activity = (PromotionsActivity) context;

                // Analytics, session and tracking calls run before any check, so the attempt is
                // recorded even when no purchase starts.
                Analytics.logEvent(activity.pageIndex, activity, paymentToken,
                        planId);

                AppSession.logActivity(activity);
                EventTracker.trackEvent(activity);

                // Nothing is reported, logged or shown when the activity is finishing or
                // destroyed, so no alert is raised on a closing window.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    PromotionsCallback reporter = new PromotionsCallback(activity);
                    String errorTag = NetUtils.decodeString("", "");

                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (!AppUtils2.isNetworkConnected(activity)) {
                            // The network failure goes to the reporter and the log with the same
                            // tag plus a fixed suffix, and then an alert is shown.
                            reporter.onError(errorTag.concat(" Network Error"));

                            Logger.log(errorTag.concat(" Network Error"));
                            PurchaseUtils.showAlert(activity);
                        } else {
                            GooglePlayServicesChecker.getInstance();
                            boolean playAvailable = GooglePlayServicesChecker.isPlayServicesAvailable(activity);

                            boolean isSubscribed = SubscriptionChecker.ready;

                            // Play services must be available and the ready flag must be true;
                            // either one false leads to the error branch.
                            if (playAvailable && isSubscribed) {
                                BillingManager billing = BillingManager.instance;
                                // The shared BillingManager is connected on each click right
                                // before purchase is requested.
                                billing.connect();

                                String productId = NetUtils.decodeString("", "");

                                PaymentListener payListener =
                                        new PaymentListener(errorTag, reporter, activity);

                                BillingManager.purchase(activity, productId, payListener);
                            } else {
                                // The message handed to the reporter differs from the one written
                                // to the log just below.
                                reporter.onError(errorTag.concat(" google play no exist"));

                                Logger.log(errorTag.concat(" pay no google service"));
                                PurchaseUtils.showErrorAlert(activity);
                            }
                        }
                    }
                }
                break;
            }
            case 2:
                ((BottomDialog) context).dismiss();
                break;
            default:
                ((IconGridFragment) context).highlightTile(1);
                break;
        }
    }
}
