/*
 * Bridges InMobi interstitial events to the listener held by the InMobiInterstitialAdapter passed
 * in, and logs each event through CallbackHandler.recordBrandSearch with the adapter's tag as
 * prefix. Click, dismiss, display, load, reward and error events are passed on to that listener.
 * Fetch success, will-display and user-left-application are only logged. Fetch and load failures
 * both reach onError, and a display failure is reported as a dismiss. The adapter's listener must
 * be set before any forwarded event arrives, because each forward uses !! and throws
 * NullPointerException on null.
 */
package ads.inmobi

import android.content.Context
import model.AdInfo
import app.callback.handler.CallbackHandler
import app.ui4.MainGoalListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InmobiInterstitialListener(private val context: Context, private val controller: InMobiInterstitialAdapter) : InterstitialAdEventListener() {
    override fun onAdClicked(ad: InMobiInterstitial, p1: MutableMap<Any, Any>?) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdClicked")
        controller.listener!!.onClick(context, AdInfo("IM", "RV",controller.placementId))
    }

    override fun onAdDismissed(ad: InMobiInterstitial) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdDismissed")
        controller.listener!!.onDismiss(context)
    }

    override fun onAdDisplayFailed(ad: InMobiInterstitial) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdDisplayFailed")
        // Reported as onDismiss, not onError, so the caller handles a failed show the same way as
        // a closed ad.
        controller.listener!!.onDismiss(context)
    }

    override fun onAdDisplayed(ad: InMobiInterstitial, p1: AdMetaInfo) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdDisplayed")
        controller.listener!!.onDisplay(context)
    }

    override fun onAdFetchFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
        // onError runs before logging. With tag T the message reads "T:onAdFetchFailed, errorCode:
        // " followed by the status code, a space and the status message, and 1 is the second
        // MainGoalListener argument.
        controller.listener!!.onError(context, MainGoalListener(controller.tag + ":onAdFetchFailed, errorCode: " +status.statusCode+" "+status.message, 1))
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdFetchFailed, errorCode: " +status.statusCode+" "+status.message)
    }

    override fun onAdFetchSuccessful(p0: InMobiInterstitial, p1: AdMetaInfo) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdFetchSuccessful")
    }

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
        controller.listener!!.onError(context, MainGoalListener(controller.tag + ":onAdLoadFailed, errorCode: " +status.statusCode+" "+status.message, 1))
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdLoadFailed, errorCode: " +status.statusCode+" "+status.message)
    }

    override fun onAdLoadSucceeded(ad: InMobiInterstitial, p1: AdMetaInfo) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdLoadSucceeded")
        // Passes null as the second argument, along with the same AdInfo values used for clicks.
        controller.listener!!.onLoaded(
            context,
            null,
            AdInfo(
                "IM",
                "RV",
                controller.placementId
            )
        )
    }

    override fun onAdWillDisplay(ad: InMobiInterstitial) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onAdWillDisplay")
    }

    override fun onRewardsUnlocked(ad: InMobiInterstitial, p1: MutableMap<Any, Any>?) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onRewardsUnlocked")
        controller.listener!!.onRewarded(context)
    }

    override fun onUserLeftApplication(ad: InMobiInterstitial) {
        CallbackHandler.getInstance().recordBrandSearch(controller.tag + ":onUserLeftApplication")
    }
}
