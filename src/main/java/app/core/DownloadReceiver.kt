package app.core

import app.ui7.Constants

/** Receives a download's result and hands it, through its handler's owner, to that owner's listener. */
class DownloadReceiver(val handler: Handler) {

    class Handler(@Suppress("PropertyName") val `this$0`: Owner)

    class Owner(val listener: Listener)

    fun interface Listener {
        fun update(result: Constants?)
    }
}
