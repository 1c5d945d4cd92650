package app.workout4

import java.io.Serializable

/** The progress of one day of a plan: its percent, the exercises done of all, and when it changed. */
data class WorkoutProgressEntry(
    var progress: Int,
    var lastUpdateTime: Long,
    var done: Int,
    var total: Int
) : Serializable
