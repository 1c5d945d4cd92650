package app.events

/**
 * Base of the events posted on the event bus to switch or show the pages (fragments) of the
 * exercise player; the pages tell them apart by their classes.
 */
open class FragmentEvent
