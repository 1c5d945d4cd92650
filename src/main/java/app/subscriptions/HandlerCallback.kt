package app.subscriptions

import android.os.Handler
import android.os.Message

/** The coupon view's handler callback: the view posts no messages of its own, so none is handled here. */
class HandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
