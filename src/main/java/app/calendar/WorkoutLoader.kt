package app.calendar

import app.explore.ExploreData
import ui.PostedAction

/** Reads the workout picked for the daily card off the main thread, then shows its cover. */
class WorkoutLoader(
    private val holder: WorkoutCardHolder,
    private val workoutId: Long,
    private val kind: Int
) : Runnable {
    override fun run() {
        val data = ExploreData.getWorkoutData(workoutId) ?: return
        if (holder.released) return
        holder.workout = data
        holder.view.post(PostedAction(holder, 2))
    }
}
