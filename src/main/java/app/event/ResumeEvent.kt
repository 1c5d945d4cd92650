package app.event

/** Posted on the event bus when the paused exercise goes on. */
class ResumeEvent
