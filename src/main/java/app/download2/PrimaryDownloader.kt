/*
 * Queues an okdownload task for url into the fallback temp file next to downloadFile, using the
 * DownloadManager's shared listener manager. MainDownloadListener, which also receives the backup
 * URL, settles the emitter.
 */
package app.download2

import android.net.Uri
import app.download3.DownloadResult
import app.util.LinkUtils
import com.liulishuo.okdownload.DownloadTask
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.File

class PrimaryDownloader(
    private val priority: Int,
    private val owner: DownloadManager,
    private val downloadFile: File,
    private val url: String,
    private val fileName: String,
    private val from: String,
    private val backupUrl: String
) : SingleOnSubscribe<DownloadResult> {
    override fun subscribe(emitter: SingleEmitter<DownloadResult>) {
        // downloadFile must have a parent directory, or the !! throws before any task is queued.
        val parentDir = Uri.fromFile(downloadFile.parentFile!!)
        val tempFileName = LinkUtils.getFallbackTempFile(downloadFile).name
        
        // Buffer sizes are in bytes, and progress callbacks arrive on the UI thread at most every
        // 3000 ms. A task already finished for this URL and file completes without fetching again.
        val downloadTask = DownloadTask.Builder(url, parentDir)
            .setPriority(priority)
            .setReadBufferSize(4096).setFlushBufferSize(16384).setSyncBufferSize(65536)
            .setSyncBufferIntervalMillis(2000).setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(3000)
            .setFilename(tempFileName)
            .setPassIfAlreadyCompleted(true)
            .build()
        val mainListener = MainDownloadListener(owner, downloadFile, url, fileName, from, emitter, backupUrl)
        owner.downloader.value.enqueueTaskWithUnifiedListener(downloadTask, mainListener)
    }
}
