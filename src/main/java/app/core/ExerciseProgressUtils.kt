package app.core

import android.content.Context
import app.strings.NetUtils
import app.store.SafeMap as ProgressCache
import app.log2.AlarmSettings as MigrationRecords
import app.log2.HistoryPref as ProgressRepository
import app.log2.SettingsPrefs as SpUtils
import java.util.ArrayList

/**
 * Resets the workout progress for a specific workout.
 *
 * - Resets progress to 0 for every entry whose key starts with the workout ID
 *
 * @param context The context
 * @param workoutId The workout ID to reset
 */
fun resetExerciseProgress(context: Context, workoutId: Long) {
    val successProgressList = ProgressCache.load(true)
    for (k in successProgressList.keys) {
        val v = successProgressList[k]
        if (v != null && k.startsWith("$workoutId-")) {
            v.progress = 0
            v.modifyTime = System.currentTimeMillis()
            successProgressList[k] = v
        }
    }

    ProgressRepository.instance.saveAll(ArrayList(successProgressList.values))

    MigrationRecords.getInstance().records.clear()

    ProgressCache.load(false)

    val curDate = SpUtils.getIntOr(context, 0, NetUtils.decodeString("", ""))
    val evalTime = ProgressCache.getTime(curDate)
    SpUtils.putIntAndCommit(context, -1, evalTime)
}

object ExerciseProgressUtils {
    @JvmStatic
    fun resetExerciseProgress(context: Context, workoutId: Long) = app.core.resetExerciseProgress(context, workoutId)
}
