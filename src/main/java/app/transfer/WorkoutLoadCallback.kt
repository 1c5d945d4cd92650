/*
 * Handles the result of loading a workout. On success, if the activity is still alive, it logs an
 * event and stores a Gson copy of the workout. It also recomputes the current workout's duration
 * when its id is free or basic. startWorkout is then called with the original object, whatever the
 * activity's state. On failure, it clears the loading flag and shows status 1.
 */
package app.transfer

import app.analytics.AdController
import app.core.EventLogger
import app.callbacks.CourseLoadingCallback
import app.log2.ExerciseLists
import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2
import com.google.gson.Gson
import com.google.gson.avo.WorkoutVo

/**
 * 运动数据加载后执行
 *
 */
class WorkoutLoadCallback(
    private val activityHolder: CourseLoadingCallback,
    private val viewModel: CourseViewModel,
    private val phase: Int
) : WorkoutRepository2.WorkoutListCallback {

    override fun onLoaded(vo: WorkoutVo) {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val activity = activityHolder.activity
        if (!activity.isDestroyed && !activity.isFinishing) {
            EventLogger.logEvent(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            NetUtils.decodeString("", "")
            // The JSON round trip gives a separate object, so later changes to activity.workoutVo
            // do not reach the vo passed to startWorkout. If serialization throws, the original
            // object is stored instead.
            activity.workoutVo = try {
                val json = Gson().toJson(vo)
                Gson().fromJson(json, WorkoutVo::class.java)
            } catch (e: Exception) {
                vo
            }
            val workoutInfo = activity.currentWorkout
            workoutInfo?.let { workoutData ->
                with(workoutData) {
                    when {
                        // Workouts that are not free or basic keep their existing duration.
                        !ExerciseLists.isFreeOrBasic(id) -> Unit
                        else -> {
                            val durationSec = activity.workoutVo?.let { woVo ->
                                val dataList = woVo.dataList
                                if (dataList != null) {
                                    AdController.calcTotalDuration(
                                        activity,
                                        dataList
                                    )
                                } else {
                                    // A copy with no data list sets the duration to 0.
                                    0
                                }
                            } ?: 0
                            setTimes(durationSec)
                        }
                    }
                }
            }
        }
        // This runs even when the activity is destroyed or finishing; only the activity updates
        // above are skipped.
        viewModel.startWorkout(vo, activityHolder, phase)
    }

    override fun onError(message: String) {
        viewModel.tag
        viewModel.loading.set(false)
        // The loading flag is cleared before the error is shown, so a new attempt is not blocked.
        activityHolder.showStatus(1, message)
    }

}
