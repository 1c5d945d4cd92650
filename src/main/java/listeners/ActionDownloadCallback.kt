package listeners

import app.download.BatchDownloadListener
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/**
 * Listener of the download of the first workout's videos: each finished video goes to [callback]
 * with its index, the end of the batch with the final flag; a failure shows the error of the page.
 */
class ActionDownloadCallback(
    private val activity: FirstWorkoutActivity,
    private val callback: Function2<Int, Boolean, Unit>
) : BatchDownloadListener {

    override fun onSuccess(url: String, index: Int, path: String, taskId: Long, total: Int) {
        callback.invoke(index, false)
    }

    override fun onBatchCompleted(batchId: Long) {
        callback.invoke(0, true)
    }

    override fun onError(taskId: Long, message: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.setMaskState(true)
    }
}
