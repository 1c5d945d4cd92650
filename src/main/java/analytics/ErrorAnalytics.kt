package analytics

import app.callbacks.EventErrorListener

/** Holds the listener the debug screen sets up: it passes on analytics errors and makes the debug action player. */
object ErrorAnalytics {
    @JvmField
    var listener: EventErrorListener? = null
}
