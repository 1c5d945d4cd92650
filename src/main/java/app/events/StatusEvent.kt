package app.events

/** Posted on the event bus when the state of the exercise screen changes; [status] tells how. */
class StatusEvent(val status: Int)
