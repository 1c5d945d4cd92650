package app.callback

import app.download2.DownloadListenerRegistry
import app.download3.DownloadResult
import io.reactivex.rxjava3.functions.Consumer

/** Tells the listeners of a downloaded URL how its download ended. */
class SuccessCallback(private val fileName: String) : Consumer<DownloadResult> {

    override fun accept(result: DownloadResult) {
        // A retried download ran under "url?retry=<millis>"; its listeners are under the url.
        val url = result.fbUrl.substringBefore("?retry=")
        if (result.success) {
            DownloadListenerRegistry.notifyDownloadCompleted(url, fileName)
        } else {
            DownloadListenerRegistry.notifyDownloadFailed(url, fileName, result.exception?.message)
        }
    }
}
