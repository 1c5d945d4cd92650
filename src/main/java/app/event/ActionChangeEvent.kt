package app.event

import app.events.FragmentEvent

/**
 * Posted to move the player to another action: with no argument the current action was done and
 * the next one follows; with [forward] the user skipped to the next action or went back.
 */
class ActionChangeEvent : FragmentEvent {
    var completed: Boolean
    var forward: Boolean

    constructor() : super() {
        completed = true
        forward = true
    }

    constructor(forward: Boolean) : super() {
        completed = false
        this.forward = forward
    }
}
