/*
 * Forwards each show event of the loaded rewarded ad to the slot's errorCallback with the stored
 * context: opened goes to onDisplay, closed to onDismiss, an earned reward to onRewarded and a
 * failed show to onError.
 */
package app.rewarded

import android.app.Activity
import android.content.Context
import app.ui4.MainGoalListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback

/** Tells the slot's listener what happens while the loaded rewarded ad is shown on [hostActivity]. */
class RewardedAdLoadCallback(
    private val context: Context,
    private val config: RewardedAdConfig,
    val hostActivity: Activity
) : RewardedAdCallback() {

    override fun onRewardedAdOpened() {
        config.errorCallback.onDisplay(context)
    }

    override fun onRewardedAdClosed() {
        config.errorCallback.onDismiss(context)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        config.errorCallback.onRewarded(context)
    }

    override fun onRewardedAdFailedToShow(errorCode: Int) {
        // For adName "daily" and errorCode 3, the message is "daily:onAdFailedToShow errorCode:3".
        config.errorCallback.onError(context, MainGoalListener(config.adName + ":onAdFailedToShow errorCode:" + errorCode, 1))
    }
}
