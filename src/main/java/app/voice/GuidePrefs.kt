/*
 * Reads and writes the voice guide's settings in one private preferences file, looked up from the
 * app context on each call. Most setters have several names that forward to one implementation.
 * Every write goes through an editor that is applied asynchronously. The chosen locale is stored
 * as separate language and country strings, and getSelectedLocale joins them back together.
 */
package app.voice

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

/** The voice guide's settings: the chosen TTS engine and voice, volumes and mute switches. */
object GuidePrefs {

    /**
     * All the keys below live in this one file, and Analytics also reads its voice_mute switch
     * from here.
     */
    private const val PREFS_NAME = "voice_guide_sp"
    private const val KEY_TTS_READY = "tts_voice_ready"
    private const val KEY_LANGUAGE = "tts_language_code"
    private const val KEY_COUNTRY = "tts_country_code"
    private const val KEY_VOICE_NAME = "tts_voice_name"
    private const val KEY_ENGINE = "tts_engine_name"
    private const val KEY_GUIDE_SHOW_COUNT = "nt_tts_guide_show_count"

    /**
     * Lets Java callers reach the object as a field; it is the same single instance.
     */
    @JvmField
    val instance: GuidePrefs = this

    @JvmStatic
    fun prefs(): SharedPreferences =
        AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getPrefs(): SharedPreferences = prefs()

    @JvmStatic
    fun getPreferences(): SharedPreferences = prefs()

    @JvmStatic
    fun preferences(): SharedPreferences = prefs()

    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        // apply updates the in-memory values at once, so a read right after sees the new value,
        // while the disk write may still be pending.
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun setBoolean(prefs: SharedPreferences, key: String, value: Boolean) = putBoolean(prefs, key, value)

    @JvmStatic
    fun putFlag(prefs: SharedPreferences, key: String, value: Boolean) = putBoolean(prefs, key, value)

    @JvmStatic
    fun putFloat(prefs: SharedPreferences, key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    @JvmStatic
    fun setFloat(prefs: SharedPreferences, key: String, value: Float) = putFloat(prefs, key, value)

    /**
     * Private, so string keys are set only through the named setters below.
     */
    private fun putString(key: String, value: String) {
        prefs().edit().putString(key, value).apply()
    }

    /** Whether the voice data of the chosen language is installed and the engine can speak. */
    @JvmStatic
    fun setTtsReady(ready: Boolean) = putBoolean(prefs(), KEY_TTS_READY, ready)

    @JvmStatic
    fun setVoiceReady(ready: Boolean) = setTtsReady(ready)

    @JvmStatic
    fun setFlag(ready: Boolean) = setTtsReady(ready)

    @JvmStatic
    fun setLanguageCode(code: String) = putString(KEY_LANGUAGE, code)

    @JvmStatic
    fun setVoiceCode(code: String) = setLanguageCode(code)

    /**
     * An unset language reads as an empty string, never null.
     */
    @JvmStatic
    fun getLanguage(): String = prefs().getString(KEY_LANGUAGE, "") ?: ""

    @JvmStatic
    fun setCountryCode(code: String) = putString(KEY_COUNTRY, code)

    @JvmStatic
    fun setVoiceLocale(code: String) = setCountryCode(code)

    @JvmStatic
    fun setVoiceName(name: String) = putString(KEY_VOICE_NAME, name)

    /**
     * Empty when no voice name was saved.
     */
    @JvmStatic
    fun selectedVoice(): String = prefs().getString(KEY_VOICE_NAME, "") ?: ""

    @JvmStatic
    fun setEngineName(name: String) = putString(KEY_ENGINE, name)

    @JvmStatic
    fun setVoiceId(name: String) = setEngineName(name)

    /** The chosen voice's locale as language-country, or the language alone. */
    @JvmStatic
    fun getSelectedLocale(): String? {
        val language = getLanguage()
        // With no language there is no locale at all, even if a country was saved.
        if (language.isEmpty()) return null
        val country = prefs().getString(KEY_COUNTRY, "") ?: ""
        // Language en with country US gives en-US; with an empty country it gives en.
        return if (country.isEmpty()) language else "$language-$country"
    }

    @JvmStatic
    fun setTtsGuideShowCount(count: Int) {
        prefs().edit().putInt(KEY_GUIDE_SHOW_COUNT, count).apply()
    }

    @JvmStatic
    fun setInt(count: Int) = setTtsGuideShowCount(count)
}
