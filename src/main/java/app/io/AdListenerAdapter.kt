package app.io

import app.ads.AdListener
import app.audio2.StringConsumer

/** Passes the text that the recorded voice has finished on to the speaker's listener. */
class AdListenerAdapter(private val listener: AdListener?) : StringConsumer {
    override fun accept(chunk: String?) {
        listener?.onResult(chunk)
    }
}
