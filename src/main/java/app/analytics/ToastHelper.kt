package app.analytics

import android.content.Context
import android.view.View
import android.widget.Toast
import app.audio.AudioResources
import core.TtsHelper
import voice.AudioCallback

/** Short messages to the user, and the coach voice checks that decide which voice to offer. */
object ToastHelper {

    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(anchor: View, text: String) {
        show(anchor.context, text)
    }

    /** Whether the coach voice of this gender can be used for the app's language. */
    @JvmStatic
    fun canShow(context: Context, isMan: Boolean): Boolean =
        TtsHelper.isVoiceAvailable(context, AudioResources.getLocaleCode(), isMan)

    /** Prepares the coach voice of this gender; [callback] is told how it went. */
    @JvmStatic
    fun initApp(context: Context, callback: AudioCallback, isMan: Boolean) {
        TtsHelper.prepareVoice(context, callback, isMan)
    }
}
