/*
 * Checks for and starts downloads of action videos for a DownloadParam. isDownloaded tests that
 * each action's file for its cached version exists and is non-empty. downloadVideos queues a
 * request for each action that has no entry under the woman key of DownloadConfigCache.configs.
 * Before downloading, it may copy and record those files up front, then hands the list to
 * BatchDownloader. The FbDownloadListener it passes repeats the copy-and-record step for each file
 * as it arrives.
 */
package media.download

import android.content.Context
import app.context.AppContextHolder
import app.download.config.DownloadParam
import app.download.config.LiveactionHelperConfig
import app.download.BatchDownloadListener
import app.download2.BatchDownloader
import app.download3.DownloadRequest
import app.media.download.MediaFiles
import app.util3.AppUtils
import app.util4.CacheAndAnalytics
import app.workout.WorkoutLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object VideoDownloader {
    /**
     * This is the shared IO scope in which FbDownloadListener launches its per-file work; nothing
     * here cancels it.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO)

    @JvmStatic
    fun isDownloaded(context: Context, actionIds: List<Int>?, downloadParam: DownloadParam): Boolean {
        // Null or empty input counts as not downloaded.
        if (actionIds == null || actionIds.isEmpty()) return false
        // The loop keeps going after a miss, and the result can only turn false, so one missing or
        // zero-length file makes the answer false.
        var result = true
        for (actionId in actionIds) {
            val version = DownloadConfigCache.getVersion(actionId, downloadParam)
            val file = CacheAndAnalytics.getVideoFile(context, actionId, version, downloadParam)
            if (!file.exists() || file.length() <= 0) {
                result = false
            }
        }
        return result
    }

    @JvmStatic fun downloadVideos(actionIds: List<Int>, downloadParam: DownloadParam, downloadCallback: BatchDownloadListener?) {
        val storageFiles = ArrayList<DownloadRequest>()
        val versionMap = LinkedHashMap<Int, Int>()

        // Starts at 10000 and grows by actionId plus version for each queued action, e.g. actionId
        // 12 at version 1 adds 13, giving 10013.
        var totalLength = 10000L
        for (actionId in actionIds) {
            // An action needs downloading when the woman entry for this param has no record of it.
            // This lock is the same monitor that DownloadConfigCache's synchronized methods use.
            val needDownload = !synchronized(DownloadConfigCache) {
                val curCache = DownloadConfigCache.configs[DownloadConfigCache.getCacheKey(false, downloadParam)]
                curCache != null && curCache.isNotEmpty() && curCache.containsKey(actionId)
            }
            if (needDownload) {
                val curVersion = synchronized(DownloadConfigCache) {
                    val curVersions = DownloadConfigCache.versions[DownloadConfigCache.getCacheKey(false, downloadParam)]
                    if (curVersions != null && curVersions.isNotEmpty() && curVersions.containsKey(actionId)) {
                        curVersions[actionId]!!.videoVersion
                    } else {
                        1
                    }
                }
                val toFile = CacheAndAnalytics.getVideoFile(AppContextHolder.getContext(), actionId, curVersion, downloadParam)
                // Throws before any request is queued for this action when no domain has been
                // configured.
                if (LiveactionHelperConfig.domain.isEmpty()) {
                    throw RuntimeException("please in the application init, config download domain，for example：LiveactionHelperConfig.setVideoDownloadDomain(LiveactionHelperConfig.AWS_LEAP_DOMAIN)")
                }
                // Example: version 3 gives /v3 in the URL, while version 1 adds nothing. A
                // non-empty remoteConfig adds its own directory before this suffix.
                val pathSuffix = if (curVersion > 1) "/v$curVersion" else ""
                val remoteConfig = downloadParam.remoteConfig
                val dir = if (remoteConfig.isNullOrEmpty()) "" else "/$remoteConfig"
                val domain = LiveactionHelperConfig.domain
                val fileLink = "https://$domain${downloadParam.path}/woman/videos_720$dir$pathSuffix/${actionId}_video"
                // FbDownloadListener and the loop below split this actionId_video_version format
                // on "_" to recover the actionId.
                val fileName = "${actionId}_video_$curVersion"
                storageFiles.add(DownloadRequest(fileLink, toFile, "", fileName, 10))
                versionMap[actionId] = curVersion
                totalLength += (actionId + curVersion).toLong()
            }
        }

        // When storageFiles is non-empty and AppUtils.allFilesReady accepts it, each file is
        // copied and its version recorded up front. Any exception stops the rest of this loop and
        // is logged only in debug builds, and the batch download below still starts either way.
        if (storageFiles.isNotEmpty() && AppUtils.allFilesReady(storageFiles)) {
            try {
                for (request in storageFiles) {
                    val actions = request.fileName.split("_")
                    if (actions.isEmpty()) continue
                    val actionId = actions[0].toInt()
                    val context = AppContextHolder.getContext()
                    val version = versionMap[actionId]!!
                    val fromFile = CacheAndAnalytics.getVideoFile(context, actionId, version, downloadParam)
                    val toFile = CacheAndAnalytics.getCacheVideoFile(context, actionId, version, downloadParam)
                    MediaFiles.copyFile(fromFile.getAbsolutePath(), toFile.getAbsolutePath())
                    val newVersion = DownloadConfigCache.ActionVersion(versionMap[actionId]!!, 1, actionId)
                    DownloadConfigCache.saveVersion(AppContextHolder.getContext(), newVersion, downloadParam)
                }
            } catch (e: Exception) {
                if (LiveactionHelperConfig.debug) {
                    WorkoutLogger.tag("liveaction").e(null, "downloadVideos already download update native version error")
                }
            }
        }

        // Starts even when storageFiles is empty. The listener shares versionMap so it can find
        // the version of each file it receives.
        BatchDownloader.instance.value.startBatchDownload(
            totalLength,
            storageFiles,
            FbDownloadListener(downloadCallback, versionMap, downloadParam), "Liveaction"
        )
    }
}
