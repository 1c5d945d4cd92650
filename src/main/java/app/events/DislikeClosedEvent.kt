package app.events

/**
 * Posted on the event bus when the dislike (feedback) page of the exercise player closes, so the
 * pages can resume.
 */
class DislikeClosedEvent : FragmentEvent()
