package app.rewarded

import com.obrobex.admob.AdLoader

/** A loaded app-open ad (with its server answer) with its unit, its source and the placement it was loaded for. */
class AdInfo(
    @JvmField val adUnitId: String?,
    @JvmField val appOpenAd: AdLoader.LoadedAd?,
    @JvmField val adSource: String?,
    @JvmField val placement: String?
)
