package app.rewarded

import dispatch.AdLoadDispatcher.AdLoadErrorCallback
import model.AdParams

/** One rewarded-ad slot: its unit, whether test ads are on, the loaded ad and who hears of it. */
class RewardedAdConfig(
    @JvmField val adName: String,
    @JvmField val adParams: AdParams,
    @JvmField val errorCallback: AdLoadErrorCallback
) {
    @JvmField
    var adUnitId: String? = null

    @JvmField
    var adsEnabled: Boolean = false

    /** The ad once it has loaded. */
    @JvmField
    var rewardedAd: com.google.android.gms.ads.rewarded.RewardedAd? = null
}
