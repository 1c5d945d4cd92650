/*
 * Fails a suspended URL lookup by resuming its continuation with the storage exception, which the
 * waiting coroutine then throws.
 */
package storage

import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class GetUrlErrorCallback(val continuation: CancellableContinuation<String>) :
    Consumer<StorageException> {

    override fun accept(e: StorageException) {
        continuation.resumeWithException(e)
    }

}
