package app.download2

import android.net.Uri
import app.download3.DownloadResult
import app.util.LinkUtils
import java.io.File

class BackupDownloader(
    private val priority: Int,
    private val owner: DownloadManager,
    private val downloadFile: File,
    private val backupUrl: String,
    private val fallbackUrl: String,
    private val fileName: String,
    private val from: String
) : oe.j_2<DownloadResult> {

    override fun a(emitter: ye.a_2.a_3<DownloadResult>) {
        val parentDir = Uri.fromFile(downloadFile.parentFile!!)
        // The backup temp name keeps this task apart from a primary task for the same file;
        // startDownload checks each name separately.
        val tempFileName = LinkUtils.getBackupTempFile(downloadFile).name
        val downloadTask = r9.b_2(
            backupUrl,
            parentDir,
            priority,
            4096, 16384, 65536, 2000, true, 3000,
            tempFileName,
            true,
            null,
            null
        )
        owner.downloader.value.b(
            downloadTask,
            BackupDownloadListener(fallbackUrl, fileName, from, backupUrl, emitter)
        )
    }
}
