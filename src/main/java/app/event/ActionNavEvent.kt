package app.event

/** Posted on the event bus when the user pauses the running action or moves on from it. */
class ActionNavEvent
