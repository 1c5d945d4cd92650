package app.event

/**
 * Posted on each tick of the workout timer: [type] tells which timer ticks, [state] the timer's
 * state and [value] the seconds counted.
 */
class TimerEvent(
    @JvmField val type: Int,
    @JvmField val state: Int,
    @JvmField val value: Int
)
