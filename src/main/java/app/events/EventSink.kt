package app.events

/** Receives the events of the media player; an implementer overrides the ones it needs. */
interface EventSink {
    /** The player failed with [error]. */
    fun onError(error: Any?) {
    }

    /** When and for which item an event happened. */
    class EventInfo

    /** Takes the events that a sink hands on. */
    interface Consumer

    /** Listens to a sink. */
    interface Listener
}
