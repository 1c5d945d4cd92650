/*
 * Reacts to the fragment handler's plain messages, and returns false so that Handler continues its
 * normal dispatch for every code.
 */
package app.anim

import android.os.Handler
import android.os.Message
import android.view.View

/**
 * Shows the close button when message 111 arrives.
 */
class ShowViewCallback(private val fragment: IntroFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 111) {
            fragment.closeButton?.visibility = View.VISIBLE
        }
        return false
    }
}
