package app.events

/** Posted on the event bus when the user quits the running exercise: the workout screen closes. */
class QuitExerciseEvent() {
    /** Set when the quit is a snooze of the workout. */
    @JvmField
    var snoozed: Boolean = false

    /** The snooze's delay. */
    @JvmField
    var snoozeTime: Int = 0

    constructor(snoozeTime: Int) : this() {
        this.snoozeTime = snoozeTime
    }
}
