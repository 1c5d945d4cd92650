/*
 * Serializable workout progress: an entry per day number plus the last progressed day.
 */
package app.workout4

import java.io.Serializable

data class WorkoutProgress(
    var dayProgress: MutableMap<Int, WorkoutProgressEntry> = HashMap(),
    var lastProgressedDay: Int = 0
) : Serializable
