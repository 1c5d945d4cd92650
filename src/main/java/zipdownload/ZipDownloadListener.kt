package zipdownload

import app.download.listener.DownloadListener
import app.zip.ZipUtils
import audio.AudioDownloadCallback
import java.io.File

/**
 * Unpacks [zipFile] into its folder once it has been downloaded and tells [callback]; progress
 * and failure pass straight through.
 */
class ZipDownloadListener(
    private val zipFile: File,
    private val callback: AudioDownloadCallback
) : DownloadListener {

    override fun onProgress(progress: Int, url: String) {
        callback.onProgress(progress, url)
    }

    override fun onDownloadCompleted(url: String, fileName: String) {
        ZipUtils.unzip(
            zipFile,
            zipFile.parent ?: "",
            { callback.onSuccess(url) },
            { error -> callback.onFailure(url, error) }
        )
    }

    override fun onDownloadFailed(url: String, fileName: String, error: String) {
        callback.onFailure(url, error)
    }
}
