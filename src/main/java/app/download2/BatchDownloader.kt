/*
 * Runs a batch of download requests as one unit. Requests with repeated URLs are dropped, and each
 * remaining request gets its own DownloadManager chain. All chains are merged, with results going
 * to BatchProgressCallback and an error going to BatchDownloadErrorConsumer. batchesInProgress
 * keeps each running batch's requests by id, so a repeat start for that id only replaces the
 * stored listener.
 */
package app.download2

import android.annotation.SuppressLint
import app.download.BatchDownloadListener
import app.download3.DownloadRequest
import app.download3.DownloadResult
import app.util.LinkUtils
import app.util3.AppUtils
import app.workout.WorkoutHelper
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class BatchDownloader : LinkUtils() {

    companion object {
        val instance: Lazy<BatchDownloader> = lazy { BatchDownloader() }
    }

    val batchesInProgress: Lazy<ConcurrentHashMap<Long, ArrayList<DownloadRequest>>> =
        lazy { ConcurrentHashMap<Long, ArrayList<DownloadRequest>>(HashMap()) }

    fun downloadBatch(batchId: Long, downloads: List<DownloadRequest>, listener: BatchDownloadListener?) =
        startBatchDownload(batchId, ArrayList(downloads), listener)

    @SuppressLint("CheckResult")
    @Synchronized
    fun startBatchDownload(
        batchId: Long,
        downloads: ArrayList<DownloadRequest>,
        listener: BatchDownloadListener? = null,
        type: String = ""
    ) {
        // An empty batch returns at once, and its listener is neither called nor stored.
        if (downloads.isEmpty()) return

        if (AppUtils.allFilesReady(downloads)) {
            WorkoutHelper.logInfo("id=" + batchId + "bath_download_already_downloaded")
            listener?.onBatchCompleted(batchId)
            return
        }

        // This runs before the in-progress check, under the same lock as the registry's
        // synchronized methods, so the latest listener for an id replaces any earlier one.
        listener?.let {
            synchronized(DownloadListenerRegistry) {
                DownloadListenerRegistry.listenersById.value[batchId] = it
            }
        }

        if (batchesInProgress.value.containsKey(batchId)) {
            WorkoutHelper.logInfo("id=" + batchId + "bath_donload_already_downloading")
            return
        }

        WorkoutHelper.logInfo("id=" + batchId + "batch_download_start")
        WorkoutHelper.trackEventSampled(
            "batch_dload_start_$type", "$batchId, ${LinkUtils.getLanguageTag()}",
            if ("audio".equals(type, ignoreCase = true)) 0.1f else 1.0f
        )

        val urlSet = HashSet<String>()
        // HashSet.add returns false for a URL already seen, so only the first request per URL is
        // kept; for example, requests for a, b, a give a total of 2.
        val uniqueDownloads = downloads.filter { urlSet.add(it.url) }
        batchesInProgress.value[batchId] = ArrayList(uniqueDownloads)

        val total = uniqueDownloads.size
        val remaining = AtomicInteger(total)
        val completed = AtomicInteger(0)

        val observables = ArrayList<Observable<DownloadResult>>()
        for (download in uniqueDownloads) {
            val instance = DownloadManager.InstanceHolder.getInstance()
            // Each request's flags value is passed as the chain's priority, and the batch type is
            // passed as its from tag.
            val chain = instance.buildDownloadChain(
                download.url,
                download.file!!,
                download.backupUrl,
                download.fileName,
                download.flags,
                type
            )

            val observable: Observable<DownloadResult> = chain.toObservable()
            observables.add(observable)
        }

        // Merge ends on the first error from any chain and disposes the others, so one failing
        // chain ends the whole batch.
        Observable.merge(observables).subscribe(
            BatchProgressCallback(batchId, remaining, completed, total, type, this),
            BatchDownloadErrorConsumer(batchId, type, this)
        )
    }
}
