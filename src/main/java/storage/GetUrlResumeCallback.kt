/*
 * Completes a suspended URL lookup by resuming its continuation with the result URL as a string,
 * which getStorageUrl then returns to its caller.
 */
package storage

import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageGetUrlResult
import kotlinx.coroutines.CancellableContinuation
import java.util.Objects
import kotlin.coroutines.resume

class GetUrlResumeCallback(val continuation: CancellableContinuation<String>) :
    Consumer<StorageGetUrlResult> {

    override fun accept(result: StorageGetUrlResult) {
        Objects.toString(result.url)
        continuation.resume(result.url.toString())
    }
}
