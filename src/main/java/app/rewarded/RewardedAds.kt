package app.rewarded

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The rewarded-ad load of Google Mobile Ads 20 (RewardedAd.load) on top of the served version 19,
 * where an ad object is made for the unit and loaded with a plain request.
 */
object RewardedAds {
    @JvmStatic
    fun load(context: Context, adUnitId: String?, request: AdManagerAdRequest, listener: RewardedAdLoadListener) {
        val ad = RewardedAd(context, adUnitId)
        listener.ad = ad
        ad.loadAd(AdRequest.Builder().build(), listener)
    }
}
