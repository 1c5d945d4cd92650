/*
 * Adapts an InMobi interstitial to the mediation loader contract. load2 checks the request, reads
 * the account id from the params extras, initializes the SDK and, once that succeeds, builds and
 * loads an InMobiInterstitial for the placement. A failure at any stage goes to the caller's
 * AdLoadErrorCallback, and CallbackHandler records the progress. isReady and show work on the
 * interstitial made by the last load, and release drops it.
 */
package ads.inmobi

import app.ui4.MainGoalListener
import app.callback.handler.CallbackHandler
import android.app.Activity
import android.text.TextUtils
import com.inmobi.ads.InMobiInterstitial
import dispatch.AdLoadDispatcher.AdLoadErrorCallback
import model.AdParams
import model.AdEntry
import mediation.AdLoader
import adapter.AdContainer

class InMobiInterstitialAdapter : AdLoader() {

    val tag = "InmobiVideo"
    var listener: AdLoadErrorCallback? = null
    var interstitial: InMobiInterstitial? = null
    lateinit var adConfig: AdParams
    var accountId = ""
    var placementId = ""

    override fun describe(): String {
        return "$tag@$placementId"
    }

    override fun load2(activity: Activity, request: AdEntry, callback: AdContainer.LoadCallback) {

        val context = activity.applicationContext
        CallbackHandler.getInstance().recordBrandSearch("$tag:load")
        // A missing context or missing params ends the load at once, before the listener field is
        // set.
        if (context == null || request.params == null) {
            (callback as AdLoadErrorCallback).onLoadError(
                context,
                MainGoalListener("$tag:Please check params is right.", 1)
            )
            return
        }
        // The callback must also be an AdLoadErrorCallback, since it is cast here, outside the try
        // block.
        this.listener = callback as AdLoadErrorCallback

        try {
            adConfig = request.params!!
            val extras = adConfig.extras
            if (extras != null) {
                accountId = extras.getString("account_id", "")
            }
            // A missing "account_id" key gives an empty string, so the load stops before SDK
            // initialization.
            if (TextUtils.isEmpty(accountId)) {
                callback.onLoadError(context, MainGoalListener("$tag: accountId is empty", 1))
                CallbackHandler.getInstance().recordBrandSearch("$tag:accountId is empty")
                return
            }
            placementId = adConfig.placementId
            // Initialize the SDK with the account id, then load the interstitial
            InMobiInitializer.initialize(
                activity,
                accountId,
                object : InitListener {
                    // Runs when initialization finishes, so its exceptions are handled by the
                    // inner try rather than the outer one.
                    override fun onResult(success: Boolean) {
                        if (success) {
                            val appContext = activity.applicationContext
                            try {
                                // placementId must be numeric: toLong throws NumberFormatException
                                // otherwise, and that is reported as a load error.
                                interstitial = InMobiInterstitial(
                                    appContext.applicationContext, placementId.toLong(),
                                    InmobiInterstitialListener(appContext, this@InMobiInterstitialAdapter)
                                )
                                interstitial?.load()
                            } catch (t: Throwable) {
                                CallbackHandler.getInstance().reportError(t)
                                listener?.onLoadError(
                                    appContext,
                                    MainGoalListener("$tag:loadAd exception ${t.message}}", 1)
                                )?:Unit
                            }
                        } else {
                            callback.onLoadError(
                                context,
                                MainGoalListener("$tag: init failed", 1)
                            )
                            CallbackHandler.getInstance()
                                .recordBrandSearch("$tag: init failed")
                        }
                    }
                }
            )
        } catch (t: Throwable) {

            // Catches failures raised while setting up, before initialization reports back.
            CallbackHandler.getInstance().reportError(t)
            listener?.onLoadError(
                context,
                MainGoalListener("$tag:loadAd exception ${t.message}}", 1)
            )?:Unit
        }
    }

    override fun isReady(): Boolean {
        // This is false before any load has created the interstitial and after release.
        return interstitial?.isReady() == true
    }

    override fun show(context: Activity): Boolean {
        try {
            // Returns true only when the ad was ready and show did not throw. A thrown error is
            // reported and gives false.
            if (isReady()) {
                interstitial?.show()
                return true
            }
        } catch (t: Throwable) {
            CallbackHandler.getInstance().reportError(t)
        }
        return false
    }

    override fun release(activity: Activity) {
        // Clearing the reference makes isReady false until another load creates a new
        // interstitial.
        interstitial = null
    }
}
