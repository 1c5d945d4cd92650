package app.core

import app.analytics.ServerTimeCache
import app.unlock.TimeSource

/** Reads the last known server time and hands it to [listener]. */
class FetchTimeTask(private val listener: TimeSource.Listener, private val mode: Int) : Runnable {
    override fun run() {
        listener.onTimestamp(ServerTimeCache.getServerTime())
    }
}
