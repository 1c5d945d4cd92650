/*
 * Starts a download of backupUrl into the backup temp file beside downloadFile, queued on the
 * DownloadManager's shared UnifiedListenerManager. BackupDownloadListener then settles the Single
 * emitter, and it is also given the primary URL as fallbackUrl.
 */
package app.download2

import android.net.Uri
import app.download3.DownloadResult
import app.util.LinkUtils
import com.liulishuo.okdownload.DownloadTask
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.File

class BackupDownloader(
    private val priority: Int,
    private val owner: DownloadManager,
    private val downloadFile: File,
    private val backupUrl: String,
    private val fallbackUrl: String,
    private val fileName: String,
    private val from: String
) : SingleOnSubscribe<DownloadResult> {

    override fun subscribe(emitter: SingleEmitter<DownloadResult>) {
        // downloadFile must have a parent directory, or the !! throws before any task is queued.
        val parentDir = Uri.fromFile(downloadFile.parentFile!!)
        val tempFileName = LinkUtils.getBackupTempFile(downloadFile).name
        // Same settings as the primary task: buffer sizes in bytes, progress callbacks on the UI
        // thread at most every 3000 ms, and a task already finished for this URL and file
        // completes without fetching again.
        val downloadTask = DownloadTask.Builder(backupUrl, parentDir)
            .setPriority(priority)
            .setReadBufferSize(4096).setFlushBufferSize(16384).setSyncBufferSize(65536)
            .setSyncBufferIntervalMillis(2000).setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(3000)
            .setFilename(tempFileName)
            .setPassIfAlreadyCompleted(true)
            .build()
        owner.downloader.value.enqueueTaskWithUnifiedListener(
            downloadTask,
            BackupDownloadListener(fallbackUrl, fileName, from, backupUrl, emitter)
        )
    }
}
