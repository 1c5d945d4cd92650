package course

import android.content.Context
import app.workout.repo.WorkoutRepository2

/** Warms the workout loaders' cache for a course day, so the practice opens without waiting. */
object CourseCache {

    /** Starts loading day [day] of a saved workout into the cache; nothing when [enabled] is off. */
    @JvmStatic
    fun preload(context: Context, workoutId: Long, day: Int, enabled: Boolean) {
        if (!enabled) return
        val repo = WorkoutRepository2.getInstance()
        if (repo.isWorkoutSaved(context, workoutId)) {
            repo.loadWorkoutAsync(context, workoutId, day)
        }
    }
}
