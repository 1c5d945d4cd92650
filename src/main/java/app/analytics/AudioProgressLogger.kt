/*
 * Download listener that only writes logs: each progress callback logs the progress and the total,
 * onFinish logs a fixed message, and onResult does nothing.
 */
package app.analytics

import app.audio.AudioResources
import app.download.BatchDownloadListener
import app.logging.LogWriter
import app.strings.NetUtils

class AudioProgressLogger : BatchDownloadListener {
    override fun onProgress(localPathProperty: String?, progress: Int, index: String, hourStamp: Long, total: Int) {
        // For progress 3 of 10, the logged text is "---audio---progress3/10".
        LogWriter.tree.debug("---audio---progress" + progress + "/" + total, *arrayOfNulls<Any>(0))
    }

    override fun onResult(cacheSizeBytes: Long, proxyIdentity: String?) {
    }

    override fun onFinish(hourStamp: Long) {
        LogWriter.tree.debug(NetUtils.decodeString("", ""), *arrayOfNulls<Any>(0))
        val audioPrefixKey = AudioResources.host
    }
}
