/*
 * Card state for a training plan: mutable progress and days left, level, name defaulting to empty,
 * next day and workout data.
 */
package app.model2

import com.google.gson.avo.module.WorkoutData

data class TrainingCardVo(
    var progress: Int,
    val progressString: String,
    var daysLeft: String,
    val level: Int,
    val name: String = "",
    val nextDay: Int,
    val workoutData: WorkoutData
)
