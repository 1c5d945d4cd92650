package app.event

import app.events.FragmentEvent

/** Posted on the event bus to bring the exercise page of the player back. */
class ExerciseFragEvent : FragmentEvent()
