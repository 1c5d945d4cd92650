package app.event

/** Posted on the event bus when the user closes the running exercise from its exit dialog. */
class CloseEvent
