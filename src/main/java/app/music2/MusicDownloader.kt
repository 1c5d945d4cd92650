/*
 * Starts a music file download at most once per id. download() returns early if the persistent
 * flag marks the file as present or the id is already in pendingDownloads. Otherwise it records
 * the id, stores the caller's listener in downloadCallbacks, posts a progress-0 ProgressEvent and
 * hands a DownloadCallback to DownloadManager, which later clears pendingDownloads and
 * downloadProgress.
 */
package app.music2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.download2.DownloadManager
import app.music.MusicFileHelper
import app.splash.SplashUtils
import java.util.concurrent.ConcurrentHashMap

class MusicDownloader {

    companion object {
        val downloadCallbacks: ConcurrentHashMap<String, DownloadListener> = ConcurrentHashMap()
        /**
         * Holds each id from download() until DownloadCallback reports completion or failure, and
         * its contains check is what drops duplicate requests.
         */
        val pendingDownloads = ArrayList<String>()
        val downloadProgress = ConcurrentHashMap<String, Int>()

        @SuppressLint("CheckResult")
        fun download(context: Context, musicId: String, callback: DownloadListener) {

            val fullFbUrl = "https://cdn.example/music/bgm/action/" + musicId

            val targetFile = MusicFileHelper.getMusicFile(context, musicId)

            // An id that is already downloaded returns without calling any listener or posting any
            // event.
            if (isMusicDownloaded(context, musicId)) {
                return
            }

            if (pendingDownloads.contains(musicId)) {
                SplashUtils.logMessage("文件 $musicId 的下载任务正在进行……")
                return
            }

            pendingDownloads.add(musicId)

            SplashUtils.logMessage("从firebase目录 ($fullFbUrl) 进行下载")

            SplashUtils.forwardToSplash("music_start_download", musicId)

            val startTime = System.currentTimeMillis()
            downloadCallbacks[musicId] = callback

            // 启动时先发进度 0
            Handler(Looper.getMainLooper()).post(ProgressEvent(musicId, 0))

            DownloadManager.InstanceHolder.getInstance().startDownload(
                fullFbUrl,
                targetFile,
                "",
                DownloadCallback(context, musicId),
                musicId,
                20,
                "MusicDownload"
            )
        }
    }

    interface DownloadListener {
        fun onProgress(progress: Int, musicId: String)
        fun onDownloadSuccess(musicId: String)
        fun onDownloadError(musicId: String)
    }
}
