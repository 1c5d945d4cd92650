package app.analytics

import android.content.Context
import app.ads.AdHelper
import app.ads.AdListener

/** The voice coach's speaker: says a text and tells the listener when the text is done. */
abstract class Controller {

    /** True when the speaker is the text-to-speech engine, whose silent and permission states apply. */
    open val isReady: Boolean
        get() = true

    abstract fun initAd(context: Context)

    abstract fun showAd(
        context: Context,
        adId: String?,
        checkBridgeOrWaterfall: Boolean,
        listener: AdListener?,
        shouldPreload: Boolean
    )

    open fun canShowAd(context: Context, text: String?, isTip: Boolean): Boolean = text != null

    fun canSpeak(context: Context, text: String?, isTip: Boolean): Boolean = canShowAd(context, text, isTip)

    fun isSpeaking(context: Context, text: String?, isTip: Boolean): Boolean = AdHelper.isSpeaking(context)

    fun show(context: Context, text: String?, flush: Boolean, listener: AdListener?, isTip: Boolean) {
        showAd(context, text, flush, listener, isTip)
    }

    fun speak(context: Context, text: String?, flush: Boolean, listener: AdListener?, isTip: Boolean) {
        showAd(context, text, flush, listener, isTip)
    }
}
