package app.event

import app.events.FragmentEvent

/**
 * Posted when the hint on the pause page is tapped: the player shows the exercise's hint page.
 */
class HintEvent : FragmentEvent()
