package app.callback

import app.concurrent.Tasks2

/** Tracks one request until it completes. */
class RequestTracker {

    /** Holds the completer of the request's future; the request completes it when it is done. */
    class Listener {
        @JvmField
        var completer: Tasks2.FutureCallbackState<*>? = null
    }
}
