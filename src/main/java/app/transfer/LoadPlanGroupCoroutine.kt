/*
 * Splits a plan's days into titled week groups that share one card. The card data comes from the
 * view model's cache under the plan's initialMode, or from ExploreData when that key is missing.
 * The data must not be null and plan.days must be non-null.
 */
package app.transfer

import android.content.Context
import app.explore.ExploreData
import app.model2.PlanWeekGroup
import app.workout.progress.DayProgressModel2
import com.google.gson.avo.DayVo

/**
 * 计划分组
 */
class LoadPlanGroupCoroutine(
    private val viewModel: CourseViewModel,
    private val plan: DayProgressModel2,
    private val context: Context,
    private val workoutId: Long,
    private val groupId: Int
) {

    operator fun invoke(): List<PlanWeekGroup> {
        val typeArray = viewModel.workoutCache[plan.initialMode]?.workoutData
            ?: ExploreData.getWorkoutData(workoutId)
        // This sets the level type on the cached data object itself, not on a copy made here.
        typeArray?.setLevelType(plan.initialMode)
        val workoutItem = viewModel.buildPlanGroup(context, plan, typeArray!!)
        val daysData = plan.days!!

        val groups = mutableListOf<PlanWeekGroup>()
        // 按7天分组，剩余的天数并入最后一组
        val weeks = if (daysData.size > 7) {
            val weekBlocks = mutableListOf<List<DayVo>>()
            var currentIndex = 0
            while (currentIndex + 7 <= daysData.size) {
                weekBlocks.add(daysData.subList(currentIndex, currentIndex + 7))
                currentIndex += 7
            }
            val tailItems = daysData.subList(currentIndex, daysData.size)
            if (tailItems.isNotEmpty()) {
                weekBlocks[weekBlocks.lastIndex] =
                    weekBlocks.last() + tailItems
            }
            weekBlocks
        } else {
            listOf(daysData)
        }

        for (week in weeks) {
            // Each week, and so the day list, must be non-empty for first() to succeed. The week's
            // title is the label of its first day.
            val first = week.first()
            val weekTitle = plan.getDayLabel(first)
            groups.add(PlanWeekGroup(workoutId, weekTitle, workoutItem, week, groupId))
        }

        return groups
    }

}
