package ads.view

import android.content.Context

/**
 * The ads code's stat sender. The ad SDK that sends the stats to its servers is not part of this
 * build, so the entries handed here go nowhere.
 */
class NativeAdTracker {

    fun sendImpressions(entries: List<*>, extra: Map<String, String>?, source: TrackingSource, mode: Int, context: Context) {
    }

    fun sendStats(entries: List<*>, extra: Map<String, String>?, key: EventKey, mode: Int, context: Context) {
    }

    companion object {
        @JvmField
        val instance = NativeAdTracker()

        /** The url to open for a click; the SDK fills no macros here, so it is [url] itself. */
        @JvmStatic
        fun prepareUrl(url: String, encode: Boolean): String? = url
    }
}
