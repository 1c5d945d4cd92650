/*
 * Starts the course workout download from a coroutine. It checks the network on the IO dispatcher,
 * puts the progress panel in its loading state and starts the shared preloader, then gives the hub
 * a listener that passes its progress, success and failure on to the page.
 */
package callbacks

import app.preload.WorkoutPreloader
import app.util4.NetworkChecker
import app.workout.repo.WorkoutRepository2
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Downloads the course's workout when the network is there: the first half of the progress bar
 * follows the download, then the workout is loaded.
 */
class CourseLoadTask(
    private val activity: VideoCourseActivity,
    private val isOnLikeBtn: Boolean,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no connection the task returns before it touches the panel, so no download starts.
        val connected = withContext(Dispatchers.IO) { NetworkChecker.isConnected(activity.applicationContext) }
        if (!connected) {
            return
        }
        activity.progressPanel?.setState(2)
        // The preloader is a shared instance made on first use, and later tasks reuse it.
        if (WorkoutPreloader.instance == null) {
            WorkoutPreloader.instance = WorkoutPreloader()
        }
        // Requires workoutData to be set; the !! throws otherwise.
        val hub = WorkoutPreloader.instance!!.download(activity, activity.workoutData!!.id, -1, false)
        activity.videoLoader = hub.owner.get()
        hub.addListener(LoadListener(activity, isOnLikeBtn))
    }

    private class LoadListener(
        private val activity: VideoCourseActivity,
        private val useCache: Boolean
    ) : WorkoutRepository2.WorkoutLoadCallback {

        override fun onSuccess() {
            activity.needsWorkoutLoad = false
            activity.loadWorkout(useCache)
        }

        override fun onProgress(progress: Int) {
            // Halves the download progress onto the first half of the bar: 60 shows as 30, which
            // leaves 50 to 100 for the clip downloads.
            activity.updateProgress(progress / 2, 0, 0, 14)
        }

        override fun onError(error: String) {
            if (!activity.isLockedNow()) {
                activity.progressPanel?.setState(1)
            }
        }
    }
}
