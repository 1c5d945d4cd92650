/*
 * Receives the storage upload outcome and completes the awaiting continuation. Success resumes
 * with the result string, which callers pass to StorageUtils.getStorageUrl, and an error resumes
 * with FaceException code 202.
 */
package app.cosmetic.request

import app.face.FaceException
import app.strings.NetUtils
import upload.UploadResultCallback
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeOnceCallback(
    private val continuation: CancellableContinuation<String>,
    private val resumed: AtomicBoolean
) : UploadResultCallback {

    override fun onError(e: Throwable) {
        // The flag is shared with TimeoutBlock, so a callback that arrives after the timeout
        // fired, or after cancellation, is dropped.
        if (continuation.isActive && resumed.compareAndSet(false, true)) {
            continuation.resumeWithException(FaceException(202, e))
        }
    }

    override fun onSuccess(result: String) {
        NetUtils.decodeString("", "")
        if (continuation.isActive && resumed.compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }
}
