/*
 * Runs as a Runnable that either starts a rewarded ad load or, when shouldLoadAd is false, reports
 * a load error to the callback passed in. On the load path it copies the ad unit id from the
 * config's params, sets the enabled flag, and hands RewardedAd.load a RewardedAdLoadListener that
 * wraps a RewardedAdLoadCallback.
 */
package app.rewarded

import android.app.Activity
import dispatch.AdLoadDispatcher.AdLoadErrorCallback
import app.callback.handler.CallbackHandler
import app.config.BuildConfigInfo
import app.ui4.MainGoalListener
import app.util4.DebugUtils
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import app.rewarded.RewardedAds as RewardedAd
import com.obrobex.admob.AdType

class RewardedAdLoader(
    private val shouldLoadAd: Boolean,
    private val adConfig: RewardedAdConfig,
    private val hostActivity: Activity,
    private val loadCallback: AdLoadErrorCallback
) : Runnable {

    override fun run() {
        if (shouldLoadAd) {
            val params = adConfig.adParams
            val appContext = hostActivity.applicationContext

            try {
                adConfig.adUnitId = params.adUnitId
                val loadCallback = RewardedAdLoadCallback(appContext, adConfig, hostActivity)
                val requestBuilder = AdManagerAdRequest.Builder()

                // adsEnabled is true only when one of the two debug checks passes on the
                // application context, and the same value goes to AdType before the request is
                // sent.
                adConfig.adsEnabled = BuildConfigInfo.isDebug(appContext) || DebugUtils.isDebugMode(appContext)
                AdType.setAdsEnabled(adConfig.adsEnabled)

                RewardedAd.load(
                    appContext.applicationContext,
                    adConfig.adUnitId,
                    requestBuilder.build(),
                    RewardedAdLoadListener(adConfig, loadCallback, appContext)
                )
            } catch (e: Throwable) {

                // Anything thrown while setting up or starting the load is reported to
                // adConfig.errorCallback, not to the constructor's callback, and then passed to
                // CallbackHandler.
                adConfig.errorCallback.onLoadError(appContext, MainGoalListener(adConfig.adName + ":load exception, please check log", 1))
                CallbackHandler.getInstance().reportError(e)

            }
        } else {
            // The constructor's callback hears only about this not-ready case.
            loadCallback.onLoadError(hostActivity, MainGoalListener(adConfig.adName + ":Admob has not been inited or is initing", 1))
        }
    }
}
