package app.download2

import android.net.Uri
import app.download3.DownloadResult
import app.util.LinkUtils
import java.io.File

class PrimaryDownloader(
    private val priority: Int,
    private val owner: DownloadManager,
    private val downloadFile: File,
    private val url: String,
    private val fileName: String,
    private val from: String,
    private val backupUrl: String
) : oe.j_2<DownloadResult> {
    override fun a(emitter: ye.a_2.a_3<DownloadResult>) {
        // The file must have a parent directory, or this throws. The task writes there under the
        // primary temp name that startDownload checks for an existing task.
        val parentDir = Uri.fromFile(downloadFile.parentFile!!)
        val tempFileName = LinkUtils.getFallbackTempFile(downloadFile).name
        
        val downloadTask = r9.b_2(
            url,
            parentDir,
            priority,
            4096, 16384, 65536, 2000, true, 3000,
            tempFileName,
            true,
            null,
            null
        )
        val mainListener = MainDownloadListener(owner, downloadFile, url, fileName, from, emitter, backupUrl)
        owner.downloader.value.b(downloadTask, mainListener)
    }
}
