/*
 * Gives the ad controller's two calls speech work: initAd sets up Analytics, and showAd speaks the
 * text it gets as adId.
 */
package ads

import android.content.Context
import app.ads.AdListener
import app.analytics.Controller
import app.sound.Analytics
import app.speech.SpeechHelper

/** The speaker that says texts through the device's text-to-speech engine. */
open class BaseAdController : Controller() {

    override fun initAd(context: Context) {
        Analytics.initialize(context)
    }

    override fun showAd(
        context: Context,
        adId: String?,
        checkBridgeOrWaterfall: Boolean,
        listener: AdListener?,
        shouldPreload: Boolean
    ) {
        // The three other arguments are not read; the listener gets the same text back as soon as
        // speak returns.
        SpeechHelper.getInstance(context).speak(adId)
        listener?.onResult(adId)
    }
}
