package app.loader

import android.content.Context
import app.download.WorkoutLoader
import manager.LoadManager

/** The running workout loaders by workout id: a workout that is loading already is not loaded twice. */
class WorkoutLoaderCache : LoadManager.ReleaseCallback {
    private val loaders = HashMap<Long, WorkoutLoader>()

    @Synchronized
    fun getLoader(context: Context, params: WorkoutLoader.WorkoutParams): WorkoutLoader =
        loaders.getOrPut(params.workoutId) { WorkoutLoader(context, params, this) }

    @Synchronized
    override fun onReleased(workoutId: Long) {
        loaders.remove(workoutId)
    }
}
