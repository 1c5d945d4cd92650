/*
 * Adapts the batch downloader's callbacks for the action-video downloads started by
 * VideoDownloader.downloadVideos. For each finished file it takes the actionId from the file name
 * and looks up the requested version in versionMap. It then copies the file to its cache location
 * and records the version in DownloadConfigCache before reporting to the caller on the main
 * thread. Error and batch callbacks are forwarded directly.
 */
package media.download

import app.context.AppContextHolder
import app.download.config.DownloadParam
import app.download.BatchDownloadListener
import app.media.download.MediaFiles
import app.util4.CacheAndAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FbDownloadListener(
    private val downloadCallback: BatchDownloadListener?,
    private val versionMap: LinkedHashMap<Int, Int>,
    private val downloadParam: DownloadParam,
) : BatchDownloadListener {

    override fun onSuccess(fbUrl: String, contentLength: Int, fileName: String, taskId: Long, progress: Int) {
        // copy the downloaded video and record its version before notifying the caller
        VideoDownloader.scope.launch {
            try {
                // File names are built as actionId_video_version, e.g. 12_video_3, whose first
                // part is 12. A name whose first part is not a number throws, and the catch below
                // only prints it.
                val actions = fileName.split("_")
                if (actions.isEmpty()) return@launch
                val actionId = actions[0].toInt()
                val context = AppContextHolder.getContext()
                // versionMap holds only the actions queued in this batch. An unknown actionId
                // throws NullPointerException, the catch swallows it, and no version is saved.
                val version = versionMap[actionId]!!
                val fromFile = CacheAndAnalytics.getVideoFile(context, actionId, version, downloadParam)
                val toFile = CacheAndAnalytics.getCacheVideoFile(context, actionId, version, downloadParam)
                MediaFiles.copyFile(fromFile.getAbsolutePath(), toFile.getAbsolutePath())
                // imgVersion is fixed at 1 here; only the video version comes from the batch.
                val newVersion = DownloadConfigCache.ActionVersion(versionMap[actionId]!!, 1, actionId)
                DownloadConfigCache.saveVersion(AppContextHolder.getContext(), newVersion, downloadParam)
                // Per-file success reaches the caller as onProgress, and only after the copy and
                // the save have both succeeded.
                withContext(Dispatchers.Main) {
                    downloadCallback?.onProgress(fbUrl, contentLength, fileName, taskId, progress)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onError(taskId: Long, requestId: String?) {
        downloadCallback?.onBatchFailed(taskId, requestId)
    }

    /**
     * Batch-level progress from the downloader is passed on as onBatchCompleted.
     */
    override fun onProgress(taskId: Long) {
        downloadCallback?.onBatchCompleted(taskId)
    }
}
