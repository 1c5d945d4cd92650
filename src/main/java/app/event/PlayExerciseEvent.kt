package app.event

import app.events.FragmentEvent

/**
 * Posted to show the page that plays the current exercise.
 */
class PlayExerciseEvent : FragmentEvent()
