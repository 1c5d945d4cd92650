package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import G4.ProgressHelper
import app.workout.progress.DayPlan
import app.workout.progress.WorkoutUtils
import app.cosmetics.list.DebugAdapter.BaseDebugSwitchListener

class DebugClickListener2(
    @JvmField val activity: DebugActivity
) : BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        val c = DayPlan(activity)
        val days = c.days!!
        val numDays = days.size
        val levelId = WorkoutUtils.findFirstIncompleteIndex(c.currentLevel, activity)
        // 将计划中的每一天都标记为完成
        for (i in 0 until numDays) {
            ProgressHelper.setDayProgress(i, levelId, 100)
        }
    }
}
