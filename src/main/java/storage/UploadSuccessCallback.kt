/*
 * Reports a finished upload by passing the stored object's key from the result to the callback's
 * onSuccess.
 */
package storage

import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageUploadFileResult
import upload.UploadResultCallback

internal class UploadSuccessCallback(private val callback: UploadResultCallback) :
    Consumer<StorageUploadFileResult> {

    override fun accept(result: StorageUploadFileResult) {
        result.key
        val key = result.key
        callback.onSuccess(key)
    }

}
