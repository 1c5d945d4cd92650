package app.carousel.animation

import android.os.Handler
import android.os.Message

/** The message callback of a countdown view's handler: it consumes no message, so each goes on to the handler. */
class CountDownMessageCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
