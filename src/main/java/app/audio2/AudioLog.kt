package app.audio2

import app.audio.AudioResources
import kotlin.random.Random

object AudioLog {

    // Only the log tag is read; nothing is written.
    fun logDebug(message: String) {
        AudioResources.logTag
    }

    fun logVerbose(message: String) {
        AudioResources.logTag
    }

    /** Reports the event; with [isRare] set, only about one call in ten is reported, tagged "_s10". */
    @JvmStatic
    fun logEvent(event: String, label: String, isRare: Boolean) {
        if (isRare) {
            if (Random.nextDouble() < 0.1) {
                AudioResources.cache?.reportEvent(event + "_s10", label)
            }
        } else {
            AudioResources.cache?.reportEvent(event, label)
        }
    }
}
