package app.rewarded

import com.google.android.gms.ads.appopen.AppOpenAd

/** A loaded app-open ad with its unit, its source and the placement it was loaded for. */
class AdInfo(
    @JvmField val adUnitId: String?,
    @JvmField val appOpenAd: AppOpenAd?,
    @JvmField val adSource: String?,
    @JvmField val placement: String?
)
