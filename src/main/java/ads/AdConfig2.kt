package ads

import android.content.Context

/** How long the full-screen ads that were loaded ahead may wait to be shown. */
object AdConfig2 {

    /** The ad networks let a loaded interstitial or rewarded ad be shown within an hour. */
    @JvmStatic
    fun getExpiryMillis(context: Context?): Long = 60 * 60 * 1000L
}
