package app.audio

import android.content.Context
import android.text.TextUtils
import app.download2.UrlVerifier
import app.locale.LanguageManager
import app.tts.AudioParams
import app.ui.helpers.GuideRelaxAdapterDelegate
import java.util.Locale

object AudioResources {
    var locale: Locale = LanguageManager.currentLocale
    var cache: GuideRelaxAdapterDelegate? = null
    var host = ""

    /** The tag of the audio files' log lines. */
    val logTag = "audio"

    /** The tag of the audio verify log lines. */
    const val TAG_AUDIO_VERIFY = "Audio_Verify"

    @JvmStatic
    fun buildDownloadUrl(ctx: Context, params: AudioParams): String {

        // Build TTS type string
        val ttsType = if (params.isVisitDefaultUri) "tts" else "${params.ttsType}"

        // Build audio file name
        val audioFileName = if (params.isVisitDefaultUri) {
            val genderDir = if (params.isAudioMan) "/man" else "/woman"
            ctx.packageName + genderDir + "/" + getLocaleCode() + "/" + params.getProcessedText() + ".zip"
        } else {
            val genderDir = if (params.isAudioMan) "/man" else "/woman"
            val pitchPart = if (params.pitch.isNullOrEmpty()) "" else "/${params.pitch}"
            ctx.packageName + genderDir + "/" + getLocaleCode() + pitchPart + "/" + params.getProcessedText() + ".zip"
        }

        // Build final URL: https://host/ttsType/app/audioFileName


        return "https://$host/$ttsType/app/$audioFileName"
    }

    /**
     * Get the locale code used in the download path
     */
    @JvmStatic
    fun getLocaleCode(): String {
        val originalLocale = locale
        val language = originalLocale.language.lowercase()

        // Check for languages that need special handling
        return when (language) {
            "pt" -> "pt" // Portuguese without country code
            "id" -> "in" // Indonesian -> legacy Indonesian code
            "he" -> "iw" // Hebrew -> old Hebrew code
            else -> {
                // For normal languages, generate code with underscore
                if (!TextUtils.isEmpty(originalLocale.country)) {
                    "${language}_${originalLocale.country.uppercase()}"
                } else {
                    language
                }
            }
        }
    }

    /**
     * Initialize audio service configuration
     */
    @JvmStatic
    fun initHost() {
          host = "audio-cdn.example"
            // Register the host paths for URL verification
            val hosts = arrayOf(
               host + "/tts",
                host + "/mstts"
            )
            UrlVerifier.addVerifyUrls(
                hosts.toSet()
            )
    }
}
