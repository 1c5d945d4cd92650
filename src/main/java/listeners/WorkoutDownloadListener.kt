package listeners

import app.workout.repo.WorkoutRepository2
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/**
 * Listener of the download of the first workout: the first half of the progress bar follows it;
 * once it is done the workout is loaded, a failure shows the error of the page.
 */
class WorkoutDownloadListener(private val activity: FirstWorkoutActivity) : WorkoutRepository2.WorkoutLoadCallback {

    override fun onSuccess() {
        activity.isDownloading = false
        if (activity.isFinishing || activity.isDestroyed) return
        activity.fetchWorkoutVo(true)
    }

    override fun onProgress(progress: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        FirstWorkoutActivity.updateProgress(activity, progress / 2, 0, 0, false, 0)
    }

    override fun onError(error: String) {
        activity.isDownloading = false
        if (activity.isFinishing || activity.isDestroyed) return
        activity.setMaskState(true)
    }
}
