/*
 * Wraps one shared text-to-speech engine for the whole process, reached through getInstance. init
 * builds the engine once, and on success applies the saved language and then tells callback.
 * request opens the engine's voice-data check in an activity; the host activity must pass its
 * result to onActivityResult, which saves the voice list as JSON under "voice_config" and tells
 * listener. speak then reads the engine at ttsVolume.
 */
package app.speech

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import app.voice.GuidePrefs
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * The coach's text-to-speech voice: the engine, the voices it has (checked with the engine's
 * data check, kept as "voice_config" in [GuidePrefs]), the chosen voice and its volume.
 */
class SpeechHelper private constructor(context: Context) {

    /**
     * The engine is bound to the application context, so it outlives any one screen; the given
     * context is used only when that is null.
     */
    private val appContext: Context = context.applicationContext ?: context
    private var tts: TextToSpeech? = null

    /** The screen that asked for the engine's voices. */
    var activity: Activity? = if (context is Activity) context else null

    /** Told when the engine is ready after [init]. */
    @JvmField var callback: Callback? = null

    /** Told when the voices were checked after [request]. */
    var listener: AppCallback? = null

    interface Callback {
        fun callback()
    }

    interface AppCallback {
        fun onUpdate()
    }

    fun init(activity: Activity) {
        this.activity = activity
        // An engine already exists, so callback is told at once and no second engine is built.
        if (tts != null) {
            callback?.callback()
            return
        }
        val engine = selectedEngine()
        val onInit = TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                // The saved tag, e.g. "en-US", is applied only when the engine reports SUCCESS.
                val locale = GuidePrefs.getSelectedLocale()
                if (locale != null) {
                    tts?.language = Locale.forLanguageTag(locale)
                }
                GuidePrefs.setTtsReady(true)
            } else {
                GuidePrefs.setTtsReady(false)
            }
            callback?.callback()
        }
        // An empty saved name means the system's default engine; otherwise the engine with that
        // package name is used.
        tts = if (engine.isEmpty()) TextToSpeech(appContext, onInit) else TextToSpeech(appContext, onInit, engine)
    }

    fun setListener(callback: Callback?) {
        this.callback = callback
    }

    /** Asks the engine which voices it has; the answer comes to [onActivityResult]. */
    fun request(context: Context) {
        // The given context is used when it is an Activity, otherwise the last known activity;
        // with neither, nothing is asked.
        val host = if (context is Activity) context else activity ?: return
        activity = host
        val intent = Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA)
        val engine = selectedEngine()
        if (engine.isNotEmpty()) intent.setPackage(engine)
        try {
            host.startActivityForResult(intent, REQUEST_CHECK_TTS_DATA)
        } catch (e: Exception) {
            e.printStackTrace()
            saveVoiceConfig(null)
            listener?.onUpdate()
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes belong to other callers and are left alone.
        if (requestCode != REQUEST_CHECK_TTS_DATA) return
        this.activity = activity
        // A failed check and a missing voice list are both saved as "failed".
        val voices = if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            data?.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES)
        } else {
            null
        }
        saveVoiceConfig(voices)
        listener?.onUpdate()
    }

    /** Set when a text came before the engine was ready; [load] sets the engine up. */
    var pendingLoad = false

    /** Sets the engine up for the activity in use. */
    fun load() {
        activity?.let { init(it) }
    }

    /** Says [text] (the engine flushes what it was saying) and tells [listener] it was handed over. */
    fun show(context: Context, text: String?, flush: Boolean, listener: app.ads.AdListener?) {
        speak(text)
        listener?.onResult(text)
    }

    fun speak(text: String?) {
        if (text.isNullOrEmpty()) return
        val engine = tts
        // Without an engine, one is started for the known activity and the call returns without
        // speaking.
        if (engine == null) {
            activity?.let { init(it) }
            return
        }
        val params = Bundle()
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, ttsVolume)
        // QUEUE_FLUSH drops whatever the engine was saying; the text also serves as the utterance
        // id.
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, params, text)
    }

    private fun saveVoiceConfig(voices: List<String>?) {
        val config = JSONObject()
        if (voices == null) {
            config.put("result", "failed")
        } else {
            config.put("result", "success")
            // The list is stored as a string inside the JSON, so ["en-US"] gives
            // {"result":"success","data":"[\"en-US\"]"}.
            config.put("data", JSONArray(voices).toString())
        }
        GuidePrefs.prefs().edit().putString("voice_config", config.toString()).apply()
    }

    companion object {
        /**
         * onActivityResult matches this code to recognise the answer to request.
         */
        private const val REQUEST_CHECK_TTS_DATA = 1001
        private const val KEY_TTS_VOLUME = "tts_voice_volume"
        private const val KEY_ENGINE = "tts_engine_name"
        private const val ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS"

        private var instance: SpeechHelper? = null

        /** The coach voice's volume, 0 to 1. */
        @JvmField
        var ttsVolume: Float = GuidePrefs.prefs().getFloat(KEY_TTS_VOLUME, 1f)

        @JvmStatic
        val volume: Float
            get() = ttsVolume

        @JvmStatic
        val voiceVolume: Float
            get() = ttsVolume

        @JvmStatic
        val playbackVolume: Float
            get() = ttsVolume

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SpeechHelper {
            // The first caller's context builds the single instance; later calls only replace the
            // activity. The lock keeps two threads from both building one.
            val helper = instance ?: SpeechHelper(context).also { instance = it }
            if (context is Activity) helper.activity = context
            return helper
        }

        @JvmStatic
        fun get(context: Context): SpeechHelper = getInstance(context)

        @JvmStatic
        fun getHelper(context: Context): SpeechHelper = getInstance(context)

        @JvmStatic
        fun getSpeaker(context: Context): SpeechHelper = getInstance(context)

        /** The chosen voice as "language - country" in the user's language. */
        @JvmStatic
        fun getText(): String {
            val tag = GuidePrefs.getSelectedLocale() ?: return Locale.getDefault().displayLanguage
            val parts = tag.split("-")
            // Only the first two parts are used, so "pt-BR" gives Locale("pt", "BR") and
            // "Portuguese - Brazil" in an English default locale.
            val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
            return if (parts.size > 1) {
                locale.displayLanguage + " - " + locale.displayCountry
            } else {
                locale.displayLanguage
            }
        }

        @JvmStatic
        fun getLanguageName(): String = getText()

        @JvmStatic
        fun language(): String = GuidePrefs.getSelectedLocale() ?: ""

        @JvmStatic
        fun selectedEngine(): String = GuidePrefs.prefs().getString(KEY_ENGINE, "") ?: ""

        /** Opens the system's text-to-speech settings. */
        @JvmStatic
        fun open(context: Context?) {
            if (context == null) return
            val intent = Intent(ACTION_TTS_SETTINGS)
            // A context that is not an Activity needs NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun openSettings(activity: Activity) = open(activity)
    }
}
