/*
 * Handles an error that ended a batch's merged download stream: it logs and reports the error,
 * frees the batch id, and calls the batch listener through notifyBatchFinished with an empty
 * message.
 */
package app.download2

import app.util.LinkUtils
import app.workout.WorkoutHelper
import io.reactivex.rxjava3.functions.Consumer

class BatchDownloadErrorConsumer(private val batchId: Long, private val type: String, private val owner: BatchDownloader) : Consumer<Any> {
    override fun accept(o: Any) {
        val throwable = o as Throwable?
        WorkoutHelper.logError("batch_download($batchId)download_error", throwable)
        WorkoutHelper.trackEventAlways("batch_dload_fail_$type", "$batchId, ${LinkUtils.getLanguageTag()},error(${throwable?.message})")
        WorkoutHelper.reportException(throwable)
        // Without this removal, every later start for this id would stop at the in-progress check.
        owner.batchesInProgress.value.remove(batchId)

        DownloadListenerRegistry.notifyBatchFinished(
            batchId, ""
        )

    }
}
