/*
 * Tracks InMobi SDK start-up with two process-wide flags and reports each attempt's outcome to an
 * InitListener. initialize answers at once when the SDK is already up or a start is pending.
 * Otherwise it sets isInitializing and posts an InitRunnable, built from the activity, account id,
 * an empty consent JSONObject and the listener, to the activity's UI thread. InitCallback, acting
 * as the SDK's initialization listener, clears isInitializing and on success also sets
 * isInitialized. It then notifies the listener and records a message through CallbackHandler.
 */
package ads.inmobi

import android.app.Activity
import app.callback.handler.CallbackHandler
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import org.json.JSONObject

object InMobiInitializer {
    var isInitializing = false
    var isInitialized = false
    
    val bannerClassName = InMobiBannerAdapter::class.java.name
    val nativeAdClassName = InMobiNativeAdapter::class.java.name
    val nativeBannerClassName = InMobiInterstitialAd::class.java.name
    val interstitialClassName = InMobiRewardedAdapter::class.java.name
    val listenerClassName = InMobiInterstitialAdapter::class.java.name

    fun initialize(activity: Activity, accountId: String, listener: InitListener) {
        if (isInitialized || InMobiSdk.isSDKInitialized()) {
            listener.onResult(true)
            return
        }
        // A second caller arriving while a start is pending gets false instead of waiting, so it
        // has to call again later to learn whether the start succeeded.
        if (isInitializing) {
            listener.onResult(false)
            return
        }
        
        isInitializing = true
        
        try {
            val consentObject = JSONObject()
            activity.runOnUiThread(InitRunnable(activity, accountId, consentObject, listener))
        } catch (e: Throwable) {
            e.printStackTrace()
            isInitializing = false
            listener.onResult(false)
        }
    }

    class InitCallback(
        private val listener: InitListener,
        private val activity: Activity
    ) : SdkInitializationListener {
        override fun onInitializationComplete(error: Error?) {
            if (error != null) {
                isInitializing = false
                listener.onResult(false)
                activity.applicationContext
                CallbackHandler.getInstance()

                    .recordBrandSearch("InMobi Init failed:${error.message}")
            } else {
                isInitializing = false
                isInitialized = true
                listener.onResult(true)
                activity.applicationContext
                CallbackHandler.getInstance().recordBrandSearch("InMobi Init Successful")
            }
        }
    }

}
