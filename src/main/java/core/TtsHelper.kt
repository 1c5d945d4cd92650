package core

import android.content.Context
import app.audio.AdWaterfallHelper
import app.audio2.AudioFileUtil
import app.tts.AudioParams
import audio.AudioDownloadCallback
import audio.AudioDownloadHelper
import voice.AudioCallback

/** The recorded coach voices: whether one is on the device, and getting it. */
object TtsHelper {

    /** Whether the female ([isMale] false) or the male coach voice is offered. */
    @JvmStatic
    fun isEvaluationEnabled(context: Context, isMale: Boolean): Boolean = true

    /** Whether the recording of [text] in the chosen voice is on the device. */
    @JvmStatic
    fun isVoiceAvailable(context: Context, text: String, isMale: Boolean): Boolean {
        val params = AudioParams()
        params.text = text
        params.isAudioMan = isMale
        val file = AudioFileUtil.getFile(context, params, false)
        return file.exists() && file.length() > 0
    }

    /** Gets the voice package of the current coach voice, which holds the recording of [text]. */
    @JvmStatic
    fun installVoice(context: Context, text: String) {
        val params = AudioParams()
        params.text = text
        params.isAudioMan = AdWaterfallHelper.enabled
        params.baseDataVersion = -1
        AudioDownloadHelper.downloadAudio(params, null, false)
    }

    /** Gets the voice package of the female or male coach and tells [callback] how it went. */
    @JvmStatic
    fun prepareVoice(context: Context, callback: AudioCallback, isMale: Boolean) {
        val params = AudioParams()
        params.isAudioMan = isMale
        params.baseDataVersion = -1
        AudioDownloadHelper.downloadAudio(params, object : AudioDownloadCallback {
            override fun onSuccess(url: String) {
                callback.onSuccess(url)
            }

            override fun onProgress(percent: Int, url: String) {
                callback.onFileReady(percent, url)
            }

            override fun onFailure(url: String, errorInfo: String?) {
                callback.onError(url, errorInfo ?: "")
            }
        }, false)
    }
}
