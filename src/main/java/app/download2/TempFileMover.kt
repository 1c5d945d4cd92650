package app.download2

import app.download3.DownloadResult
import app.util.LinkUtils
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

/** After a successful download, moves the temp file the task wrote to the file's own name. */
class TempFileMover(private val downloadFile: File) : Consumer<DownloadResult> {

    override fun accept(result: DownloadResult) {
        if (!result.success) return
        val tempFile = when (result.tag) {
            "main" -> LinkUtils.getFallbackTempFile(downloadFile)
            "backup" -> LinkUtils.getBackupTempFile(downloadFile)
            else -> return
        }
        if (!tempFile.exists()) return
        if (downloadFile.exists()) downloadFile.delete()
        if (!tempFile.renameTo(downloadFile)) {
            tempFile.copyTo(downloadFile, overwrite = true)
            tempFile.delete()
        }
    }
}
