package app.tts

import app.audio2.StringConsumer
import java.io.File

/**
 * A spoken text queued for playing from its cached file. When [force] is set it replaces what is
 * playing; [callback] hears the text when it has finished.
 */
class TtsRequest(file: File, text: String?, force: Boolean, callback: StringConsumer?) :
    AudioItem(text ?: "", file, FinishedForwarder(callback)) {

    init {
        loop = force
    }

    /** Hands the finished text to the callback, if any. */
    class FinishedForwarder(private val callback: StringConsumer?) : AudioItem.Listener {
        override fun onFinished(name: String) {
            callback?.accept(name)
        }
    }
}
