/*
 * Loads the workout with id 1921 on the IO dispatcher, wraps it alone in a WorkoutListData and
 * opens CourseActivity from the debug screen.
 */
package face.yoga.exercise.massage.skincare.activity

import app.context.AppContextHolder
import app.explore.ExploreData
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DebugWorkoutCoroutine(private val activity: DebugActivity) {
    suspend operator fun invoke() {
        val list = WorkoutListData()
        val workoutData: WorkoutData = withContext(Dispatchers.IO) {
            AppContextHolder.getContext()
            ExploreData.getWorkoutData(1921L)
        }
        list.workoutDataList.add(workoutData)
        // Index 0 selects the only workout in the list just built.
        CourseActivity.start(activity, list, 0, -1,false)
    }
}
