/*
 * Sends speech through one shared Controller and counts the texts given to it that have not
 * finished yet. The speak overloads all lead to the five-argument speak, which asks canShowAd
 * first, raises the count and wraps the caller's listener in Done, whose callbacks lower the count
 * again. isSpeaking and isAdReady both read that count. release zeroes it and sends a blank text
 * with flush set.
 */
package app.ads

import android.content.Context
import app.analytics.Controller
import app.core.AdController

/**
 * Holds the voice coach's speaker (the text-to-speech engine or the recorded voice) and speaks
 * through it.
 */
object AdHelper {

    /**
     * controller, adController, speaker and instance all hold this same AdController.
     */
    @JvmField
    val controller: Controller = AdController()

    @JvmField
    val adController: Controller = controller

    @JvmField
    val speaker: Controller = controller

    @JvmField
    val instance: Controller = controller

    // Texts handed to the speaker whose end it has not reported yet
    @Volatile
    private var pending = 0

    @JvmStatic
    fun getAdController(): Controller = controller

    @JvmStatic
    fun initAd(context: Context) {
        controller.initAd(context)
    }

    @JvmStatic
    fun isTtsEnabled(): Boolean {
        val current = controller
        // True only for an AdController whose customAdsEnabled is off; any other Controller
        // subclass gives false.
        return current is AdController && !current.customAdsEnabled
    }

    @JvmStatic
    fun isMuted(context: Context): Boolean = analytics.Analytics.isVoiceMuted()

    @JvmStatic
    fun isSpeaking(context: Context): Boolean = pending > 0

    @JvmStatic
    fun isAdReady(context: Context?): Boolean = pending > 0

    @JvmStatic
    fun speak(context: Context, text: String, flush: Boolean) {
        speak(context, text, flush, null, false)
    }

    @JvmStatic
    fun speak(context: Context, text: String, flush: Boolean, listener: AdListener?, isTip: Boolean) {
        // A refused text is not counted, so it can't leave isSpeaking stuck at true. The default
        // check refuses only a null text.
        if (!controller.canShowAd(context, text, isTip)) return
        pending++
        controller.showAd(context, text, flush, Done(listener), isTip)
    }

    @JvmStatic
    fun speakText(context: Context, text: String, flush: Boolean) {
        speak(context, text, flush, null, false)
    }

    @JvmStatic
    fun showAd(context: Context?, text: String, flush: Boolean) {
        // A null context is dropped here instead of reaching speak.
        if (context == null) return
        speak(context, text, flush, null, false)
    }

    @JvmStatic
    fun addText(context: Context, text: String, flush: Boolean) {
        speak(context, text, flush, null, false)
    }

    @JvmStatic
    fun addTextWithListener(context: Context, text: String, flush: Boolean, listener: AdListener?) {
        speak(context, text, flush, listener, false)
    }

    /** Stops speaking when the screen that spoke goes away. */
    @JvmStatic
    fun release(context: Context) {
        pending = 0
        controller.showAd(context, " ", true, null, false)
    }

    private class Done(private val listener: AdListener?) : AdListener {
        override fun onMatch(text: String?) {
            // The count only goes down to 0, so a late callback after release can't make it
            // negative.
            if (pending > 0) pending--
            listener?.onMatch(text)
        }

        override fun onResult(text: String?) {
            if (pending > 0) pending--
            listener?.onResult(text)
        }
    }
}
