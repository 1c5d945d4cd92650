/*
 * After a successful storage download, hands the file name, local directory and listener to a
 * FileDownloadTask run in the background.
 */
package storage

import app.strings.NetUtils
import app.locale.util.CompatUtils
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageDownloadFileResult
import java.io.File
import download.DownloadRequest
import download.FileDownloadTask

internal class DownloadFileCallback(
    private val request: DownloadRequest,
    dirPath: File
) :
    Consumer<StorageDownloadFileResult> {

    override fun accept(result: StorageDownloadFileResult) {
        NetUtils.decodeString("", "")
        // Throws NullPointerException when the request has no file name, before any task starts.
        val fileName = request.fileName!!
        CompatUtils.runInBackground(FileDownloadTask(fileName, request.localDir, request.listener), 31)
    }

}
