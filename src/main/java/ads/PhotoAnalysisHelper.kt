package ads

import android.app.Activity
import app.adsession.AdSession

/** The reward video of the splash screen: its load session, when it loaded and whether it was shown. */
class PhotoAnalysisHelper {

    /** Told whether the video loaded. */
    interface Callback {
        fun onLoadResult(loaded: Boolean)
    }

    var callback: Callback? = null

    var session: AdSession? = null

    /** The video has been shown and must be dropped before another is loaded. */
    var needsReset = false

    var loading = false

    /** When the last load started. */
    var lastLoadTime = 0L

    /** When the video loaded. */
    var readyTime = 0L

    /** Whether a loaded video is there and not too old to be shown. */
    fun isLoaded(activity: Activity?): Boolean {
        val loaded = session?.ad?.isLoaded == true
        if (loaded && System.currentTimeMillis() - readyTime > AdConfig2.getExpiryMillis(activity)) {
            resetAd(activity)
            return false
        }
        return loaded
    }

    /** Drops the session and its video. */
    fun resetAd(activity: Activity?) {
        val current = session
        if (current != null) {
            if (activity != null) current.ad?.destroy(activity)
            current.listener = null
            current.adRequest = null
            session = null
        }
        readyTime = 0L
    }

    companion object {
        private var instance: PhotoAnalysisHelper? = null

        @JvmStatic
        fun getInstance(): PhotoAnalysisHelper = instance ?: PhotoAnalysisHelper().also { instance = it }
    }
}
