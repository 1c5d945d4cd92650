package viewmodel

import app.callbacks.CourseLoadingCallback
import app.transfer.CourseViewModel
import app.transfer.WorkoutLoadCallback
import app.workout.repo.WorkoutRepository2
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity

/**
 * Follows the download of a workout for the loading screen: shows its progress, and once the
 * files are in, loads the workout as the screen does for a saved one.
 */
class WorkoutLoader(
    private val viewModel: CourseViewModel,
    private val activity: CourseLoadingActivity,
    private val workoutId: Long,
    private val day: Int,
    private val loadingCallback: CourseLoadingCallback
) : WorkoutRepository2.WorkoutLoadCallback {

    override fun onSuccess() {
        if (activity.isDestroyed || activity.isFinishing) {
            viewModel.loading.set(false)
            return
        }
        viewModel.workoutListenerHub = WorkoutRepository2.getInstance()
            .loadWorkoutAsync(activity, workoutId, day)
            .also { it.then(WorkoutLoadCallback(loadingCallback, viewModel, 0)) }
    }

    override fun onProgress(progress: Int) {
        loadingCallback.setProgress(progress)
    }

    override fun onError(error: String) {
        viewModel.loading.set(false)
        loadingCallback.showStatus(0, error)
    }
}
