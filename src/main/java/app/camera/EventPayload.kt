package app.camera

/** What a camera event carries to the listener of its [EventKey]. */
class EventPayload
