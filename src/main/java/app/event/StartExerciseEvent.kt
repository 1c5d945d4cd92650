package app.event

import app.events.FragmentEvent

/** Posted when the rest ends and the next exercise starts. */
open class StartExerciseEvent : FragmentEvent()
