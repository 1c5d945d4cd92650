package com.obrobex.admob

import android.content.Context
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd

/** An AdMob app-open ad that was loaded, with the context it was loaded in. */
class AdLoader(@JvmField val context: Context?, @JvmField val holder: Holder) {

    /** The loaded ad with its ad unit and the placement it was loaded for. */
    class Holder(
        @JvmField val adUnitId: String?,
        @JvmField val ad: LoadedAd,
        @JvmField val placement: String?
    )

    /** The app-open ad and the answer of the ad server that it came with. */
    class LoadedAd(@JvmField val appOpenAd: AppOpenAd, @JvmField val responseInfo: ResponseInfo?)
}
