/*
 * Passes an asynchronous upload failure unchanged to onError, the same route StorageUtils uses for
 * synchronous failures.
 */
package storage

import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import upload.UploadResultCallback

internal class UploadErrorCallback(private val callback: UploadResultCallback) :
    Consumer<StorageException> {

    override fun accept(e: StorageException) {
        callback.onError(e)
    }

}
