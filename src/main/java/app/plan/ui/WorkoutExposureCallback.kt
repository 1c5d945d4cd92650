package app.plan.ui

import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData

/** Logs a recommended workout of the report the first time it is fully seen in its list. */
class WorkoutExposureCallback(private val fragment: RecommendFragment, private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val workout = fragment.workouts.getOrNull(position) as WorkoutData? ?: return
        val suffix = if (fragment.position == 1) 7 else 8
        EventLogger.log(fragment.context, NetUtils.decodeString("", ""), "${workout.id}_$suffix")
        WorkoutEvaluationIndexHelper.logDayEventWithSecond(AppContextHolder.getContext(), workout.id, suffix.toString())
    }
}
