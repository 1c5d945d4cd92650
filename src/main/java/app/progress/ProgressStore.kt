package app.progress

import android.content.Context
import com.google.android.utils.WorkoutProgressSp

/** The stored progress of the workouts' days. */
object ProgressStore {

    /** Sets how far a day of a workout has come, keeping the number of its exercises. */
    @JvmStatic
    fun save(dayIndex: Int, workoutId: Long, done: Int) {
        WorkoutProgressStore.setProgress(dayIndex, workoutId, done)
    }

    /** Reads the stored progress into the cache, so later reads find it there. */
    @JvmStatic
    fun refresh(context: Context) {
        WorkoutProgressSp.loadProgressMap()
    }
}
