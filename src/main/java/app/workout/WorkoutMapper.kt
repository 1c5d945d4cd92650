package app.workout

/**
 * The stage the workout player is in (0 the ready countdown, 1 the exercise, 2 the rest), which
 * the stage's fragment sets and the logs of the info and preview screens name.
 */
object WorkoutMapper {

    @JvmField
    var phase: Int = 0

    @JvmField
    var actionType: Int = 0

    var mode: Int
        get() = phase
        set(value) {
            phase = value
            actionType = value
        }
}
