/*
 * Counts the workouts recorded in 2025 off the main thread and hands the totals to the fragment.
 * Records come from WorkoutManager's DAO between 1 January 00:00:00.000 and 31 December
 * 23:59:59.999 in the device's default time zone. A record is kept when ExerciseLists counts its
 * duration or its rank. The number of distinct start times becomes firstCount, the number of kept
 * records becomes secondCount, and updateSummaryText then runs back on the caller's context.
 */
package app.iap.discount

import kotlinx.coroutines.withContext
import app.log2.ExerciseLists
import kotlinx.coroutines.Dispatchers
import face.yoga.exercise.massage.skincare.database.WorkoutManager
import java.util.Calendar

class LoadWorkoutDataCoroutine(private val fragment: IapDiscount50offNewYearEnterFragment) {

    suspend fun loadWorkoutData() {
        // runCatching drops failures outside the inner try, such as requireActivity throwing once
        // the fragment is detached; the fragment's counts are then left untouched.
        runCatching {
            val (dayCount, workoutCount) = withContext(Dispatchers.IO) {
                val wMgr = WorkoutManager.get(fragment.requireActivity())
                fragment.requireActivity()

                return@withContext try {
                    val cStart = Calendar.getInstance().apply {
                        set(2025, Calendar.JANUARY, 1, 0, 0, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    val cEnd = Calendar.getInstance().apply {
                        set(2025, Calendar.DECEMBER, 31, 23, 59, 59)
                        set(Calendar.MILLISECOND, 999)
                    }
                    val start = cStart.timeInMillis
                    val end = cEnd.timeInMillis
                    val records = wMgr.workoutDao.getBetween(start, end)
                    val matched = records.filter { s ->
                        ExerciseLists.instance.isCounted(s.durationMillis) ||
                                ExerciseLists.isRankCounted(s.rank)
                    }

                    // Number of distinct start times among the matched records
                    val distinctCount = matched.map { it.startTime }.distinct().size
                    return@withContext Pair(distinctCount, matched.size)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A query or filter error still reaches the fragment as zero days and zero
                    // workouts rather than skipping the update.
                    0 to 0
                }
            }
            fragment.firstCount = dayCount
            fragment.secondCount = workoutCount
            fragment.updateSummaryText()
        }
    }
}
