package discover

import android.content.Context
import com.google.gson.avo.module.DisSearchConfigAdapter
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import workout.ResultBundle
import workout.WorkoutPick

/** Builds the search screen's sections: each group of the config, with those of its workouts and lists that were found. */
class SearchLoader {

    fun load(
        context: Context,
        config: DisSearchConfigAdapter,
        workouts: Map<Long, WorkoutData>?,
        lists: Map<Long, WorkoutListData>?
    ): ArrayList<ResultBundle> {
        val workoutMap = config.getWorkoutDataMap(context, workouts)
        val listMap = config.getWorkoutListDataMap(context, lists)
        val results = ArrayList<ResultBundle>()
        for (group in config.getConfigGroupList(context) ?: return results) {
            val picks = ArrayList<WorkoutPick>()
            for (pick in group.modules) {
                if (pick.kind == 0 && listMap?.containsKey(pick.timestamp) == true) {
                    pick.workoutList = listMap[pick.timestamp]
                    picks.add(pick)
                }
                if (pick.kind == 1 && workoutMap?.containsKey(pick.timestamp) == true) {
                    pick.singleWorkout = workoutMap[pick.timestamp]
                    picks.add(pick)
                }
            }
            results.add(ResultBundle(context.getString(group.type), picks))
        }
        return results
    }
}
