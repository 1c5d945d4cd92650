/*
 * Purchase callback for a PromotionViewHolder. Errors are logged as an analytics event under the
 * holder's type. On completion it logs only if the subscription is active, after it marks the
 * settings flag seen and sets the shared subscription state to true.
 */
package app.calendar;

import app.core.PurchaseUtils;

import app.context.Analytics;

import app.strings.NetUtils;

import app.ui3.TypedHandler;

import app.subscription.SubscriptionChecker;

import app.log2.SettingsPrefs;

public final class ResultCallback extends PurchaseUtils.PurchaseCallback {
    public final PromotionViewHolder holder;

    public ResultCallback(PromotionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(String error) {
        // The error text is wrapped into the analytics message.
        String message = TypedHandler.buildMessage("", "", error, "", "");
        String key = NetUtils.decodeString("", "");
        Analytics.logEvent(this.holder.type, this.holder.context, message, key);
    }

    @Override
    public final void onComplete() {
        // A completed flow without an active subscription changes nothing and logs nothing.
        if (SubscriptionChecker.isActive(this.holder.context)) {
            SettingsPrefs.setFlagSeen(this.holder.context);
            SubscriptionChecker.instance.getClass();
            // State is set only after the prefs flag, so observers of this value see the flag
            // already stored.
            SubscriptionChecker.state.setValue(Boolean.TRUE);
            String eventName = NetUtils.decodeString("", "");
            String key = NetUtils.decodeString("", "");
            Analytics.logEvent(this.holder.type, this.holder.context, eventName, key);
        }
    }
}
