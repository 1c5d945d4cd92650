package app.rewarded

import android.content.Context
import app.ui4.MainGoalListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback as AdsLoadCallback
import model.AdInfo

/**
 * Hears how loading the slot's rewarded ad ends: a loaded ad is kept in the config, with
 * [showCallback] to use when it is shown, and the slot's listener is told either way.
 */
class RewardedAdLoadListener(
    private val config: RewardedAdConfig,
    @JvmField val showCallback: RewardedAdLoadCallback,
    private val context: Context
) : AdsLoadCallback() {

    /** The ad being loaded. */
    @JvmField
    var ad: RewardedAd? = null

    override fun onRewardedAdLoaded() {
        config.rewardedAd = ad
        config.errorCallback.onLoaded(context, null, AdInfo("AM", "RV", config.adUnitId))
    }

    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        config.errorCallback.onLoadError(context, MainGoalListener(config.adName + ":onAdFailedToLoad errorCode:" + errorCode, 1))
    }
}
