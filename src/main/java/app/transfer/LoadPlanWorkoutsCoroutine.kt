/*
 * On Dispatchers.IO, fetches workout data for ids 1290 and 1291 and builds a card from the first
 * and second plan respectively. Built cards are cached under keys 0 and 1. Both results are
 * returned in that order, with null where building failed.
 */
package app.transfer

import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import app.explore.ExploreData
import app.model2.TrainingCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载两个计划的运动卡片并缓存
 */
class LoadPlanWorkoutsCoroutine(
    private val viewModel: CourseViewModel,
    private val owner: FragmentActivity
) {

    suspend operator fun invoke(): List<TrainingCard?> {
        return withContext(Dispatchers.IO) {
            val appContext1 = AppContextHolder.get()
            val typeData1 = ExploreData.getWorkoutData(1290)
            val apply1 = typeData1
            val appContext2 = AppContextHolder.get()
            val typeData2 = ExploreData.getWorkoutData(1291)
            val apply2 = typeData2
            val progressModel = viewModel.firstPlan.value
            // Throws if ExploreData returns null for either id.
            val workoutItem = viewModel.buildPlanGroup(owner, progressModel, apply1!!)
            workoutItem?.let { viewModel.workoutCache[0] = it }
            val progressModel1 = viewModel.secondPlan.value
            val workout2 = viewModel.buildPlanGroup(owner, progressModel1, apply2!!)
            workout2?.let { viewModel.workoutCache[1] = it }

            val jb2 = listOf(workoutItem, workout2)
            jb2
        }
    }

}
