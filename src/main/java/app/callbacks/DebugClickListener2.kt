/*
 * Debug action that records progress 100 for every day of the current plan level. It reads the
 * days and the level from a DayProgressModel built on the activity.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.progress.WorkoutProgressStore
import app.workout.progress.DayProgressModel
import app.workout.progress.WorkoutUtils
import app.cosmetics.list.DebugAdapter.BaseDebugSwitchListener

class DebugClickListener2(
    @JvmField val activity: DebugActivity
) : BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        val c = DayProgressModel(activity)
        // The non-null assertion throws if the model has no days list.
        val days = c.days!!
        val numDays = days.size
        // Progress is keyed by day index and level id, so the level is converted to its id once,
        // before the loop.
        val levelId = WorkoutUtils.levelToId(c.currentLevel, activity)
        // 将计划中的每一天都标记为完成
        for (i in 0 until numDays) {
            WorkoutProgressStore.setProgress(i, levelId, 100)
        }
    }
}
