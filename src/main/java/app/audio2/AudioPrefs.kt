/*
 * Reads audio settings from the private "audio_sp" SharedPreferences, obtained through
 * AppContextProvider for that name. Zip state is stored under keys built from the same AudioParams
 * fields that AudioFileUtil uses for paths: voice, locale, optional pitch and, outside the default
 * uri, the tts type. getZipKey names the stored version number, and getZipOkKey names the ready
 * flag.
 */
package app.audio2

import android.content.Context
import android.content.SharedPreferences
import app.audio.AudioResources
import app.tts.AudioParams
import app.context.AppContextHolder
import app.context.AppContextProvider

object AudioPrefs {

    /**
     * Read once, when the object is first accessed, and 1.0 if never stored. A later write to
     * audio_play_rate in the preferences is not seen here unless this field is assigned too.
     */
    @JvmField var playRate: Float = getPrefs(AppContextHolder.getContext()).getFloat("audio_play_rate", 1.0f)

    fun getPrefs(context: Context): SharedPreferences {
        val sp = AppContextProvider.getContext(context, "audio_sp")
        return sp.getSharedPreferences("audio_sp", Context.MODE_PRIVATE)
    }

    fun getZipVersion(context: Context, audioConfig: AudioParams): Int {
        // -1 means no version has been stored.
        return getPrefs(context).getInt(getZipKey(audioConfig), -1)
    }

    @JvmStatic
    fun isZipOk(context: Context, audioConfig: AudioParams): Boolean {
        return getPrefs(context).getBoolean(getZipOkKey(audioConfig), false)
    }

    /**
     * For the default uri, a man voice adds no voice part: locale en gives
     * audio_data_en_base_zip_ok_version, and woman gives audio_data_woman_en_base_zip_ok_version.
     * Other configs always carry man_ or woman_ and the type, so type t, man, en, pitch p gives
     * audio_data_t_man_en_p_base_zip_ok_version.
     */
    fun getZipKey(audioConfig: AudioParams): String {
        return if (audioConfig.isVisitDefaultUri) {
            val manPart = if (audioConfig.isAudioMan) "" else "woman_"
            "audio_data_${manPart}${AudioResources.getLocaleCode()}_base_zip_ok_version"
        } else {
            val genderPrefix = if (audioConfig.isAudioMan) "man_" else "woman_"
            val locale = AudioResources.getLocaleCode()
            val pitch = audioConfig.pitch
            val pitchSuffix = if (pitch == null || pitch.length == 0) "" else "_${audioConfig.pitch}"
            "audio_data_${audioConfig.ttsType}_$genderPrefix$locale${pitchSuffix}_base_zip_ok_version"
        }
    }

    /**
     * Built like getZipKey but without the _version ending. A baseDataVersion of 3 turns
     * ..._base_zip_ok into ..._base_zip_ok_3, so each base data version keeps its own flag.
     */
    fun getZipOkKey(audioConfig: AudioParams): String {
        return if (audioConfig.isVisitDefaultUri) {
            val manPart = if (audioConfig.isAudioMan) "" else "woman_"
            var key = "audio_data_${manPart}${AudioResources.getLocaleCode()}_base_zip_ok"
            if (audioConfig.baseDataVersion > 0) {
                key += "_${audioConfig.baseDataVersion}"
            }
            key
        } else {
            val genderPrefix = if (audioConfig.isAudioMan) "man_" else "woman_"
            val locale = AudioResources.getLocaleCode()
            val pitch = audioConfig.pitch
            val pitchSuffix = if (pitch == null || pitch.length == 0) "" else "_${audioConfig.pitch}"
            var key = "audio_data_${audioConfig.ttsType}_$genderPrefix$locale${pitchSuffix}_base_zip_ok"
            if (audioConfig.baseDataVersion > 0) {
                key += "_${audioConfig.baseDataVersion}"
            }
            key
        }
    }
}
