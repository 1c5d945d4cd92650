/*
 * Handles the first loading stage of a workout preload. Progress is halved for the listener. On
 * success it starts loadWorkoutAsync, stores the result in CosmeticCacheHolder.imageCache and
 * attaches a WorkoutCountCallback for the next stage. On error it clears the shared loading flag
 * and shows status 1.
 */
package app.analytics

import android.content.Context
import app.preload.PreloadCallback
import app.workout.repo.WorkoutRepository2

class PreloadCheckAction(
    private val context: Context,
    private val workoutId: Long,
    private val mode: Int,
    private val listener: PreloadCallback
) : WorkoutRepository2.WorkoutLoadCallback {

    override fun onProgress(i: Int) {
        // Example: i = 100 reports 50, and i = 37 reports 18 because the fraction is truncated.
        val progress = (i / 2.0).toInt()
        listener.setProgress(progress)
    }

    override fun onSuccess() {
        // The loader is stored in shared state, and the next callback is attached only when it is
        // non-null.
        CosmeticCacheHolder.imageCache = WorkoutRepository2.getInstance().loadWorkoutAsync(
            context,
            workoutId,
            mode
        )
        CosmeticCacheHolder.imageCache?.addListener(
            WorkoutCountCallback(
                listener,
                50
            )
        )
    }

    override fun onError(msg: String) {
        // The shared flag is cleared before the error status is shown.
        CosmeticCacheHolder.loadingFlag.set(false)
        listener.showStatus(1, msg)
    }
}
