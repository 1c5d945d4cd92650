package app.event

import app.events.FragmentEvent

/**
 * Posted when an exercise is done: the player goes on to the rest page of the next one.
 */
class NextRestEvent : FragmentEvent()
