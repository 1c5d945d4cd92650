/*
 * Runs single downloads as an RxJava Single chain with these steps: a file and network check, a
 * route to the existing file or to the backup or primary server, one retry on network errors, and
 * a move of the temp file off the main thread. All tasks go through one shared okdownload
 * UnifiedListenerManager. startDownload skips queuing while a task for either temp file is pending
 * or running, but it still adds its listener to the registry for the URL.
 */
package app.download2

import android.annotation.SuppressLint
import android.text.TextUtils
import app.callback.SuccessCallback
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.UnifiedListenerManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import app.download.listener.DownloadListener
import app.download3.DownloadResult
import app.util.LinkUtils
import app.workout.WorkoutHelper
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadManager : LinkUtils() {

    companion object {
        val instance: Lazy<DownloadManager> = lazy { DownloadManager() }

        /**
         * Sampling weight for start events: "audio" in any case gives 0.01, any other non-empty
         * type except "liveaction" gives 1.0, and an empty type or "liveaction" gives 0.1.
         */
        fun getWeight(type: String): Float {
            return when {
                type.equals("audio", ignoreCase = true) -> 0.01f
                !TextUtils.isEmpty(type) && !type.equals("liveaction", ignoreCase = true) -> 1.0f
                else -> 0.1f
            }
        }
    }

    /**
     * Takes the first ETag value and strips one quote from each end, so "\"abc\"" becomes abc. A
     * missing or empty header gives an empty string, and the key lookup is case-sensitive.
     */
    fun parseEtag(headers: Map<String, List<String>>): String {
        val etagList = headers["ETag"]
        return if (etagList != null && etagList.isNotEmpty()) {
            etagList[0].removePrefix("\"").removeSuffix("\"")
        } else {
            ""
        }
    }

    @SuppressLint("CheckResult")
    fun startDownload(
        url: String,
        downloadFile: File,
        backupUrl: String = "",
        listener: DownloadListener?,
        fileName: String = "",
        priority: Int = 0,
        from: String = ""
    ) {
        listener?.let {
            DownloadListenerRegistry.addListener(url, it)
        }

        val primaryExists = isTaskRunning(LinkUtils.getFallbackTempFile(downloadFile), url)
        // With no backup URL, only the primary temp file is checked.
        val backupExists = if (backupUrl.length > 0) {
            isTaskRunning(LinkUtils.getBackupTempFile(downloadFile), backupUrl)
        } else {
            false
        }

        if (!primaryExists && !backupExists) {
            val downloadChain = buildDownloadChain(url, downloadFile, backupUrl, fileName, priority, from)
            val internalCallback = SuccessCallback(fileName)
            downloadChain.subscribe(
                internalCallback,
                UrlErrorHandler(url)
            )
        } else {
            WorkoutHelper.logInfo("task_exist_${url}_$fileName")
        }
    }

    fun buildDownloadChain(
        url: String,
        downloadFile: File,
        backupUrl: String,
        fileName: String,
        priority: Int,
        from: String
    ): Single<DownloadResult> {
        // Step order matters. The check is subscribed on the main thread, and router results then
        // move to the executor so TempFileMover runs off the main thread. The final result comes
        // back on the main thread.
        val fileCheckSource = Single.create(
            FileCheckEmitter(downloadFile, url)
        )
        val mainThreadScheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
        val mainThreadSource = fileCheckSource.subscribeOn(mainThreadScheduler)

        val decisionChain = mainThreadSource.flatMap(
            ExistenceRouter(priority, this, downloadFile, url, fileName, backupUrl, from)
        )
        val retryChain = decisionChain.flatMap(
            RetryRouter(priority, this, downloadFile, backupUrl, url, fileName, from)
        )
        val executorChain = retryChain.observeOn(Schedulers.from(executor.value))
        val delegatedChain = executorChain.doOnSuccess(
            TempFileMover(downloadFile)
        )
        return delegatedChain.observeOn(mainThreadScheduler)
    }

    /**
     * Logs and tracks the start at call time, but the task is only queued once the returned Single
     * is subscribed.
     */
    fun downloadPrimary(
        url: String,
        downloadFile: File,
        backupUrl: String,
        fileName: String,
        priority: Int,
        from: String
    ): SingleSource<DownloadResult> {
        WorkoutHelper.logWarning("ms_download_start_$url $downloadFile")
        WorkoutHelper.trackEventSampled("ms_dload_start_$from", url, getWeight(from))
        return Single.create(
            PrimaryDownloader(
                priority, this, downloadFile, url, fileName, from, backupUrl
            )
        )
    }

    val downloader: Lazy<UnifiedListenerManager> = lazy { UnifiedListenerManager() }

    /** Whether a task for [url] that writes [tempFile] is already pending or running. */
    fun isTaskRunning(tempFile: File, url: String): Boolean {
        // A throwaway task with the same URL, directory and file name lets StatusUtil match an
        // already queued task; this one is never enqueued.
        val task = DownloadTask.Builder(url, tempFile.parentFile!!).setFilename(tempFile.name).build()
        return StatusUtil.isSameTaskPendingOrRunning(task)
    }

    object InstanceHolder {
        fun getInstance(): DownloadManager {
            return DownloadManager.instance.value
        }
    }

    /**
     * At most five threads run the post-download steps at once.
     */
    private val executor: Lazy<ExecutorService> = lazy {
        Executors.newFixedThreadPool(5)
    }
}
