package app.ui.fragment

import app.ads.AdListener

/** Told what the voice coach has spoken: once it is [message], the prompt is over. */
class AnimationListener(private val host: ActionContract, private val message: String) : AdListener {
    override fun onMatch(text: String?) {
        if (text != null && text.equals(message, true)) {
            host.isSpeaking = false
        }
    }
}
