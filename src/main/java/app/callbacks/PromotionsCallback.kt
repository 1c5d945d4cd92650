/*
 * Finishes the promotions screen after a purchase. On completion it points the shared UsageTimer
 * at the application context and, if a subscription is now active, sets a seen flag, publishes the
 * premium state and reports the purchase with the page index. On error, it reports the formatted
 * message with the same page index.
 */
package app.callbacks

import app.subscription.SubscriptionChecker
import app.core.PurchaseUtils
import app.core.UsageTimer
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.context.Analytics
import face.yoga.exercise.massage.skincare.activity.PromotionsActivity

class PromotionsCallback(
    a: PromotionsActivity,
) : PurchaseUtils.PurchaseCallback() {
    val activity: PromotionsActivity

    init {
        activity = a
    }

    override fun onComplete() {
        val activity: PromotionsActivity = activity
        try {
            // When the timer already exists it is reused and only its context is replaced, so the
            // shared instance holds the application context rather than the activity.
            if (UsageTimer.instance == null) {
                UsageTimer.instance = UsageTimer(activity.applicationContext)
            } else {
                UsageTimer.instance!!.context = activity.applicationContext
            }
            if (SubscriptionChecker.isSubscribed(activity)) {
                SettingsPrefs.setFlagSeen(activity)
                SubscriptionChecker.premiumState.postValue(true)
                Analytics.trackPurchase(
                    activity.pageIndex,
                    this@PromotionsCallback.activity,
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
            }
            // The activity finishes whether or not the subscription check passed; an exception
            // earlier in the block skips finish() and is only printed.
            this@PromotionsCallback.activity.finish()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun onError(message: String) {
        var message = message
        message = app.format.StringFormatter.format("", "", message, "", "")
        Analytics.trackPurchase(
            activity.pageIndex,
            this@PromotionsCallback.activity, message,
            NetUtils.decodeString("", "")
        )
    }
}
