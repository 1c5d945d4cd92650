/*
 * Sends ad requests either to BaseAdController or, when customAdsEnabled is true, to
 * AdWaterfallHelper.enqueueCacheTask. That one flag decides every branch, and isReady is true only
 * while the flag is false. On the custom path, showAd returns silently if an Analytics check
 * fails, and results reach the caller through an adapter.
 */
package app.core

import android.content.Context
import ads.BaseAdController
import app.audio.AdWaterfallHelper
import app.audio.AudioResources
import app.audio.SoundChannelPlayer
import app.audio2.StringConsumer
import app.io.AdListenerAdapter
import app.strings.NetUtils
import app.ads.AdListener as AdListener2
import app.sound.Analytics

class AdController : BaseAdController() {
    @JvmField
    var customAdsEnabled: Boolean = false
    var isCustomAdsEnabled: Boolean
        get() = customAdsEnabled
        set(value) { customAdsEnabled = value }
    override val isReady: Boolean
        get() = !customAdsEnabled

    override fun initAd(context: Context) {
        Analytics.initialize(context)
        AudioResources.host
        SoundChannelPlayer.stop()
    }

    override fun showAd(
        context: Context,
        adId: String?,
        checkBridgeOrWaterfall: Boolean,
        listener: AdListener2?,
        shouldPreload: Boolean
    ) {
        if (!customAdsEnabled) {
            super.showAd(context, adId, checkBridgeOrWaterfall, listener, shouldPreload)
        } else {
            if (Analytics.isAdBlocked()) return
            if (Analytics.isAdSuppressed()) return
            // The limit check runs only when shouldPreload is false, so a preload request skips
            // it. Blocked or suppressed states still stop a preload request.
            if (!shouldPreload && Analytics.isAdLimited()) return
            AdWaterfallHelper.enqueueCacheTask(
                context,
                adId ?: "",
                checkBridgeOrWaterfall,
                AdResultListener(listener)
            )
        }
        AudioResources.host
    }

    /** Stops what the speaker is saying. */
    fun release(context: Context) {
        // Calls showAd with a single-space id, the bridge check on, no listener and shouldPreload
        // false. On the custom path the limit check therefore applies and no result is delivered.
        showAd(context, " ", true, null, false)
    }

    fun showAdWithCallback(context: Context, adId: String?, listener: AdListener2?) {
        if (!customAdsEnabled) {
            super.showAd(context, adId, true, listener, true)
        } else {
            // Unlike showAd, this path runs no Analytics checks and wraps the listener in
            // AdListenerAdapter instead of AdResultListener.
            AdWaterfallHelper.enqueueCacheTask(context, adId ?: "", true, AdListenerAdapter(listener))
        }
        AudioResources.host
    }

    /**
     * Passes each result string to the wrapped listener; with a null listener the result is
     * dropped.
     */
    class AdResultListener(private val listener: AdListener2?) : StringConsumer {
        override fun accept(result: String?) {
            NetUtils.decodeString("", "")
            listener?.onResult(result)
        }
    }
}
