package app.workout4

import java.io.Serializable

data class WorkoutProgress(
    var dayProgress: Map<Int, WorkoutProgressEntry>,
    var lastProgressedDay: Int
) : Serializable
