/*
 * Adapts BatchDownloadListener to two lambdas: each message goes to messageHandler, and each
 * completed item goes to progressHandler with its index and a last-item flag.
 */
package app.analytics

import app.download.BatchDownloadListener
import app.strings.NetUtils

class CosmeticResultCallback(
    val messageHandler: (String) -> Unit,
    val progressHandler: (Int, Boolean) -> Unit
) : BatchDownloadListener {

    override fun onStart(taskId: Long) {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    override fun onMessage(total: Long, message: String) {
        NetUtils.decodeString("", "")
        messageHandler.invoke(message)
    }

    // Reports the finished item and whether it was the last one.
    override fun onComplete(url: String?, index: Int, path: String, size: Long, count: Int) {
        NetUtils.decodeString("", "")
        // Example: with count 4, index 4 gives true and any other index gives false.
        progressHandler.invoke(index, index == count)
    }
}
