/*
 * Downloads a remote resource into a local file, and turns a callback-based storage upload into a
 * suspend call. awaitUpload submits two tasks that share one AtomicBoolean: FileUploadBlock, which
 * starts the upload, and TimeoutBlock, which fails after a delay. Whichever sets the flag first
 * resumes the continuation, and the other then does nothing.
 */
package app.cosmetic.request

import app.download2.DownloadManager
import app.download.listener.DownloadListener
import app.strings.NetUtils
import app.task.TaskRunner
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object CosmeticFileUploader {

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    @JvmStatic
    fun uploadFile(path: String, file: File, listener: DownloadListener?) {
        val url = "https://resource.example/appself/face.yoga.exercise.massage.skincare/$path"
        val savePath = ""
        val tempFile = DownloadManager.InstanceHolder.getInstance()
        // The URL is built from path and given to the shared download manager, which writes into
        // file and reports progress to listener when one is given.
        tempFile.startDownload(url, file, "", listener, savePath, 0)
    }

    // Resumes with the upload result, or fails once the timeout block fires first.
    @JvmStatic
    suspend fun awaitUpload(key: File): String =
        suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            // Both tasks receive the same continuation and flag. Resuming a continuation twice
            // throws, so the flag is the only thing keeping the result and the timeout apart.
            TaskRunner.submitTask(FileUploadBlock(key, continuation, resumed), this)
            TaskRunner.submitTask(TimeoutBlock(continuation,resumed), this)
        }
}
