package app.analytics

/** Receives the analytics events of the media player; an implementer overrides the ones it needs. */
interface AnalyticsSink {

    /** When and for which item an event happened. */
    class EventInfo
}
