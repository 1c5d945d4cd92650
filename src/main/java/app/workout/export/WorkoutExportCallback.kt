/*
 * Handles a loaded workout by renaming the held workoutData and then posting its notification.
 */
package app.workout.export

import app.explore2.WorkoutParser
import app.log2.ExerciseLists
import app.model2.WorkoutListEntry
import com.google.gson.avo.module.WorkoutData

/**
 * Names [workoutData] after the loaded workout and its day label, then shows the workout notification.
 */
class WorkoutExportCallback(
    val reminderNotifier: ReminderNotifier,
    val workoutData: WorkoutData,
    val dayType: Int,
    val workoutListEntry: WorkoutListEntry,
    val exerciseTime: Long,
    val reminderType: Int
) : WorkoutParser.WorkoutCallback {
    override fun onWorkoutLoaded(result: WorkoutData) {
        val dayLabel = ExerciseLists.getDayLabel(dayType, reminderNotifier.context)
        // The held workoutData is renamed, not result. For example, "Neck" and "Day 3" give "Neck
        // - Day 3", and this happens before the notification is shown.
        workoutData.name = "${result.name}${" - "}${dayLabel}"
        ReminderNotifier.showWorkoutNotification(
            reminderNotifier.context,
            workoutData,
            workoutListEntry,
            exerciseTime,
            dayType,
            reminderType
        )
    }
}
