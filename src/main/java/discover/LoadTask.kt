package discover

import com.google.android.ui.DisSearchActivity
import com.google.android.ui.ResultCallback
import com.google.gson.avo.module.DisSearchConfigAdapter
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData

/** Loads the search screen's sections on a worker thread and hands them to [callback] on the screen's thread. */
class LoadTask(
    private val loader: SearchLoader,
    private val config: DisSearchConfigAdapter,
    private val activity: DisSearchActivity,
    private val workouts: Map<*, *>?,
    private val lists: Map<*, *>?,
    private val callback: ResultCallback
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val results = loader.load(
            activity,
            config,
            workouts as Map<Long, WorkoutData>?,
            lists as Map<Long, WorkoutListData>?
        )
        activity.runOnUiThread { callback.onLoaded(results) }
    }
}
