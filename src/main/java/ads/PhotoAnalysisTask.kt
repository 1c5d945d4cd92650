/*
 * Keeps PhotoAnalysisHelper in step with the load events. A load or a failure clears lastLoadTime.
 * A load also stamps readyTime, which isLoaded checks against the expiry.
 */
package ads

import android.app.Activity
import android.content.Context
import app.adevents.AdEventListener
import app.ui4.MainGoalListener
import model.AdInfo

/** Hears the splash screen's reward-video load and tells [helper]'s callback. */
class PhotoAnalysisTask(private val helper: PhotoAnalysisHelper, private val activity: Activity) :
    AdEventListener {

    override fun onAdLoaded(adInfo: AdInfo?) {
        helper.lastLoadTime = 0L
        helper.readyTime = System.currentTimeMillis()
        helper.callback?.onLoadResult(true)
    }

    override fun onAdFailed(error: MainGoalListener?) {
        helper.lastLoadTime = 0L
        // The callback is told before resetAd drops the session. A close drops it too, so no shown
        // video is kept.
        helper.callback?.onLoadResult(false)
        helper.resetAd(activity)
    }

    override fun onAdClosed(context: Context?) {
        helper.resetAd(activity)
    }

    override fun onRewarded() {}

    override fun onAdClicked(adInfo: AdInfo?) {}
}
