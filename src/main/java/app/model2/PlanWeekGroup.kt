package app.model2

import com.google.gson.avo.DayVo

/**
 * One week (seven days, the last week also takes the days left over) of a plan.
 */
data class PlanWeekGroup(
    @JvmField val planId: Long,
    @JvmField val planName: String,
    @JvmField val trainingCard: TrainingCard?,
    @JvmField val days: List<DayVo>,
    @JvmField var daySelectIndex: Int,
)
