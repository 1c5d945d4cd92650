package app.event

/**
 * Posted when a challenge ends: [result] 0 for under a second, 1 for the full minute, 2 for a
 * quit after at least one second.
 */
class ActionResultEvent {
    var result: Int = 0
}
