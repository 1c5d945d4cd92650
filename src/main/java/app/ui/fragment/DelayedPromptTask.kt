/*
 * A Runnable that speaks text after resolving it through the host's getText. It sets the host's
 * isSpeaking flag when it runs. It clears the flag when the speaker reports a string equal to the
 * resolved text, ignoring case.
 */
package app.ui.fragment

import app.ads.AdListener
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper

class DelayedPromptTask(
    val host: ActionContract,
    val text: String,
    val context: FragmentActivity,
    val flag: Boolean
) : Runnable {
    override fun run() {
        host.isSpeaking = true
        val resolved = host.getText(text, false)
        val listener = object : AdListener {
            override fun onMatch(s1: String) {
                if (s1.equals(resolved, true)) {
                    host.isSpeaking = false
                }
            }
        }
        if (AdHelper.speaker.canSpeak(context, resolved, true)) {
            // flag is passed through unchanged as speak's third argument.
            AdHelper.speaker.speak(context, resolved, flag, listener, true)
        }
    }
}
