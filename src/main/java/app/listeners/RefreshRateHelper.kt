package app.listeners

/**
 * The frame timing of the display that video frames are released to: the time between two
 * refreshes and the part of it after which a frame is released, both in nanoseconds, or
 * -9223372036854775807 (unset) while the refresh rate is unknown.
 */
class RefreshRateHelper {
    @JvmField
    var frameIntervalNs: Long = -9223372036854775807L

    @JvmField
    var adjustedIntervalNs: Long = -9223372036854775807L
}
