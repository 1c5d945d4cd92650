/*
 * Download listener that takes no action on progress or result; its onFinish only reads
 * AudioResources.host.
 */
package app.analytics

import app.audio.AudioResources
import app.download.BatchDownloadListener

class SilentAudioCallback : BatchDownloadListener {
    override fun onProgress(localPathProperty: String?, progress: Int, index: String, hourStamp: Long, total: Int) {
    }

    override fun onResult(cacheSizeBytes: Long, proxyIdentity: String?) {
    }

    override fun onFinish(hourStamp: Long) {
        val audioPrefixKey = AudioResources.host
    }
}
