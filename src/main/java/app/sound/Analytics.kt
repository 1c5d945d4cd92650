package app.sound

import android.app.Activity
import android.content.Context
import app.ads.AdHelper
import app.audio.SoundChannelPlayer
import app.speech.SpeechHelper
import app.voice.GuidePrefs

/**
 * The workout's sound settings as the player and the coach's voice read them: all sound off, the
 * voice coach off (the counts then vibrate), the speaker off, and whether the text-to-speech voice
 * is ready.
 */
object Analytics {

    /** All sound of the workout is off. */
    @JvmStatic
    fun isMuted(): Boolean = GuidePrefs.prefs().getBoolean("all_sound_mute", false)

    @JvmStatic
    fun isDisabled(): Boolean = isMuted()

    @JvmStatic
    fun isSilent(): Boolean = isMuted()

    @JvmStatic
    fun isOptedOut(): Boolean = isMuted()

    /** The voice coach is off. */
    @JvmStatic
    fun isSoundOnly(): Boolean = GuidePrefs.prefs().getBoolean("voice_mute", false)

    @JvmStatic
    fun isVibrateOnly(): Boolean = isSoundOnly()

    /** No text-to-speech voice has been set up yet. */
    @JvmStatic
    fun isTtsUnavailable(): Boolean = !GuidePrefs.prefs().getBoolean("tts_voice_ready", false)

    @JvmStatic
    fun isSilentMode(): Boolean = isTtsUnavailable()

    @JvmStatic
    fun speakText(context: Context?, text: String?, flush: Boolean) {
        if (context == null || text == null) return
        AdHelper.speakText(context, text, flush)
    }

    @JvmStatic
    fun track(context: Context?, text: String?, flush: Boolean) {
        speakText(context, text, flush)
    }

    /** Says the text at once, e.g. a sample at the volume just chosen. */
    @JvmStatic
    fun showToast(context: Context?, text: String?, flush: Boolean) {
        speakText(context, text, flush)
    }

    /** Stops the voice, e.g. while the user moves a volume slider or stops a sample. */
    @JvmStatic
    fun startTracking(context: Context?) {
        if (context != null) AdHelper.release(context)
    }

    @JvmStatic
    fun stopPlayback(context: Context?) {
        startTracking(context)
    }

    /** The language changes: the voice of the old one stops. */
    @JvmStatic
    fun logLanguageChange(context: Context?) {
        startTracking(context)
    }

    @JvmStatic
    fun isAdRemoved(): Boolean = isMuted()

    @JvmStatic
    fun isAdBlocked(): Boolean = isMuted()

    /** The coach's voice is off; tips still speak. */
    @JvmStatic
    fun isAdLimited(): Boolean = isSoundOnly()

    /** The speaker is off. */
    @JvmStatic
    fun isAdPaused(): Boolean = GuidePrefs.prefs().getBoolean("speaker_mute", false)

    @JvmStatic
    fun isAdSuppressed(): Boolean = isAdPaused()

    /** Starts the text-to-speech engine for a screen. */
    @JvmStatic
    fun init(context: Context) {
        if (context is Activity) {
            SpeechHelper.getInstance(context).init(context)
        }
    }

    @JvmStatic
    fun initialize(context: Context) {
        init(context)
    }

    /** The sound effects were switched off: the one playing stops. */
    @JvmStatic
    fun trackSoundOff(context: Context?) {
        SoundChannelPlayer.stop()
    }
}
