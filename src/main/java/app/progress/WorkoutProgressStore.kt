package app.progress

import com.google.android.utils.WorkoutProgressSp

/** Sets how far a day of a workout has come, keeping the number of its exercises. */
object WorkoutProgressStore {

    @JvmStatic
    fun setProgress(dayIndex: Int, workoutId: Long, done: Int) {
        val total = WorkoutProgressSp.loadProgressMap()[workoutId]?.dayProgress?.get(dayIndex)?.total ?: 0
        WorkoutProgressSp.saveProgress(dayIndex, workoutId, done, total)
    }
}
