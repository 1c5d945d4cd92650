/*
 * Reacts only to the end of a batch download: completion runs CosmeticSupplier on the file in a
 * new thread, while the success and failure callbacks do nothing.
 */
package app.analytics

import app.download.BatchDownloadListener
import java.io.File
import kotlin.concurrent.thread

class FileLogListener(@JvmField val file: File) : BatchDownloadListener {
    override fun onSuccess(url: String?, index: Int, result: String, size: Long, total: Int) {}
    override fun onComplete(time: Long) {
        thread { CosmeticSupplier(file, 0).invoke() }
    }

    override fun onFailure(time: Long, url: String?) {}
}
