package app.event

import app.events.FragmentEvent

/** Posted on the event bus to show the info page of the current action over the player. */
class ShowInfoEvent : FragmentEvent()
