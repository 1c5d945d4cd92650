package app.model2

import com.google.gson.avo.module.WorkoutData

/** A plan's card on the home and plan screens: its progress, the text of its days and its workout. */
class TrainingCard(
    @JvmField var progress: Int,
    @JvmField val progressString: String,
    @JvmField var daysLeft: String,
    @JvmField val level: Int,
    @JvmField val nextDay: Int,
    @JvmField val workoutData: WorkoutData
)
