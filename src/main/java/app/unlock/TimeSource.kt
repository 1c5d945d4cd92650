package app.unlock

/** The source of the server time that the unlock checks use. */
interface TimeSource {
    interface Listener {
        fun onMessage(value: String)

        fun onTimestamp(timestamp: Long)
    }
}
