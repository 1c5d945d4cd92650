/*
 * Turns download events for one musicId into app state. Progress updates
 * MusicDownloader.downloadProgress and posts a ProgressEvent to the main looper. Completion or
 * failure clears that entry, drops the id from pendingDownloads so download() accepts it again,
 * and posts a DownloadResultEvent carrying true or false.
 */
package app.music2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.download.listener.DownloadListener
import app.splash.SplashUtils

class DownloadCallback(val context: Context, val musicId: String) : DownloadListener {
    override fun onProgress(progress: Int, fbUrl: String) {
        // 记录进度
        SplashUtils.logMessage("progress====$progress")

        // 分发到主线程，通知 UI
        Handler(Looper.getMainLooper()).post(ProgressEvent(this.musicId, progress))

        // 更新内存里的进度缓存
        MusicDownloader.downloadProgress[this.musicId] = progress
    }

    /**
     * Only this path writes the persistent downloaded flag, so after a success, later download()
     * calls for the id return before they touch pendingDownloads.
     */
    override fun onDownloadCompleted(fbUrl: String, fileName: String) {
        // 清除进度
        MusicDownloader.downloadProgress.remove(musicId)

        // 成功日志
        val message = ("下载成功！" + this.musicId)
        SplashUtils.logMessage(message)
        SplashUtils.forwardToSplash("music_download_success", "")

        // 从待办列表中移除
        MusicDownloader.pendingDownloads.remove(musicId)

        // 写入持久化标志
        markMusicDownloaded(context, musicId)

        // 分发到主线程，通知 UI 更新
        Handler(Looper.getMainLooper()).post(DownloadResultEvent(true, musicId))
    }

    override fun onDownloadFailed(fbUrl: String, fileName: String, reason: String) {
        val message = (fileName + " " + reason)
        SplashUtils.forwardToSplash("music_download_error", message)

        // Removing the id lets a later download() call retry it, and no persistent flag is written
        // on failure.
        MusicDownloader.pendingDownloads.remove(musicId)

        // 分发到主线程，通知 UI 更新
        Handler(Looper.getMainLooper()).post(DownloadResultEvent(false, musicId))

        MusicDownloader.downloadProgress.remove(musicId)
    }
}
