package app.camera

/** The key of a camera event: the listener that its payloads are dispatched to. */
class EventKey {
    var callback: Listener? = null

    fun interface Listener {
        fun dispatch(payload: EventPayload?)
    }
}
