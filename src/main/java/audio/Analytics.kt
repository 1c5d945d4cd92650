package audio

import app.voice.GuidePrefs

/** Whether the user turned the voice coach off in the sound options. */
object Analytics {

    @JvmStatic
    fun isVoiceMuted(): Boolean = GuidePrefs.prefs().getBoolean("voice_mute", false)

    @JvmStatic
    fun isMuted(): Boolean = isVoiceMuted()
}
