/*
 * Receives a storage URL and loads it as the cover image of the CosmeticDetailActivity held by the
 * handler, running the load through runOnUiThread on the main thread.
 */
package storage

import app.callbacks.ConsumeResultHandler
import app.strings.NetUtils
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageGetUrlResult
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity

class GetUrlSuccessCallback(val activityRef: ConsumeResultHandler) :
    Consumer<StorageGetUrlResult> {

    override fun accept(result: StorageGetUrlResult) {
        val url = result.url.toString()
        NetUtils.decodeString("", "")
        // Throws ClassCastException if the holder is not that activity.
        val activity = activityRef.holder as CosmeticDetailActivity
        activity.runOnUiThread { activity.loadCoverImage(url) }
    }
}
