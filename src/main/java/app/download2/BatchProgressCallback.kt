/*
 * Counts the results of one download batch. Each successful result tells the batch's registered
 * listener about its file, and the result that brings remaining to zero closes the batch. The
 * counters are atomics passed in, and the registry is read and changed only under its lock.
 */
package app.download2

import app.download3.DownloadResult
import app.util.LinkUtils
import app.workout.WorkoutHelper
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the finished downloads of a batch and tells its listener of each file, then of the
 * whole batch once the last one has ended.
 */
class BatchProgressCallback(
    private val batchId: Long,
    private val remaining: AtomicInteger,
    private val completed: AtomicInteger,
    private val total: Int,
    private val type: String,
    private val owner: BatchDownloader
) : Consumer<DownloadResult> {

    override fun accept(result: DownloadResult) {
        // A failure leaves the count as it is, so done is the number of files finished so far, for
        // example 2 of total 3.
        val done = if (result.success) completed.incrementAndGet() else completed.get()
        val listener = synchronized(DownloadListenerRegistry) {
            DownloadListenerRegistry.listenersById.value[batchId]
        }
        if (result.success) {
            listener?.onProgress(result.fbUrl, done, result.fileName, batchId, total)
        }
        // Each result takes one from remaining, and only the one that reaches 0 goes on, so a
        // batch of 3 closes on its third result, success or not.
        if (remaining.decrementAndGet() > 0) return

        owner.batchesInProgress.value.remove(batchId)
        synchronized(DownloadListenerRegistry) {
            DownloadListenerRegistry.listenersById.value.remove(batchId)
        }
        if (completed.get() == total) {
            WorkoutHelper.logInfo("id=" + batchId + "batch_download_success")
            WorkoutHelper.trackEventSampled(
                "batch_dload_suc_$type", "$batchId, ${LinkUtils.getLanguageTag()}",
                if ("audio".equals(type, ignoreCase = true)) 0.1f else 1.0f
            )
            listener?.onBatchCompleted(batchId)
        } else {
            // The message comes from the result that closed the batch; with total 3 and one
            // failure earlier, a final success gives an empty message.
            val message = result.exception?.message ?: ""
            WorkoutHelper.logInfo("id=" + batchId + "batch_download_fail, " + message)
            listener?.onBatchFailed(batchId, message)
        }
    }
}
