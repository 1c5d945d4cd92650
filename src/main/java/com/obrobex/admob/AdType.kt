package com.obrobex.admob

import android.content.Context
import android.os.Bundle
import app.core.EventLogger
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The AdMob kinds of ad a waterfall entry can name (the stems of the "am-" tags), and the revenue
 * report of the AdMob ads that were paid for.
 */
object AdType {
    const val BANNER = "am-b"
    const val NATIVE = "am-n"
    const val NATIVE_BANNER = "am-nb"
    const val INTERSTITIAL = "am-i"
    const val VIDEO = "am-v"
    const val OPEN = "am-o"
    const val SPLASH = "am-s"

    const val interstitial = INTERSTITIAL
    const val nativeAd = NATIVE
    const val rewarded = VIDEO
    const val rewardedVideo = VIDEO

    /** Test ads are loaded: their paid events are no revenue and are not reported. */
    @JvmStatic
    var testAds: Boolean = false
        private set

    @JvmStatic
    fun setAdsEnabled(testAdsEnabled: Boolean) {
        testAds = testAdsEnabled
    }

    /** Reports an ad's revenue as the analytics' ad impression. */
    @JvmStatic
    fun logPaidEvent(
        context: Context?, value: AdValue, adUnitId: String?, adNetwork: String?,
        adFormat: String?, placement: String?
    ) {
        if (context == null || testAds) return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob")
        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adNetwork ?: "")
        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat ?: "")
        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId ?: "")
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, value.currencyCode)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value.valueMicros / 1_000_000.0)
        bundle.putString("placement", placement ?: "")
        EventLogger.logBundleEvent(context, bundle, FirebaseAnalytics.Event.AD_IMPRESSION)
    }

    @JvmStatic
    fun reportPaidEvent(
        context: Context?, value: AdValue, adUnitId: String?, adNetwork: String?,
        adFormat: String?, placement: String?
    ) {
        logPaidEvent(context, value, adUnitId, adNetwork, adFormat, placement)
    }
}
