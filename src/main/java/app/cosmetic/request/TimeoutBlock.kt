/*
 * Acts as the timeout arm of awaitUpload. Run on a TaskRunner thread, it blocks for 15000 ms and
 * then fails the shared continuation with FaceException code 434, unless the upload already
 * resumed it or the coroutine was cancelled.
 */
package app.cosmetic.request

import android.os.SystemClock
import app.face.FaceException
import app.strings.NetUtils
import app.task.ValueRef
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class TimeoutBlock(
    private val continuation: CancellableContinuation<String>,
    private val resumed: AtomicBoolean
) : (ValueRef<Any>) -> Unit {

    override fun invoke(value: ValueRef<Any>) {
        // The sleep always runs in full and holds this task's thread even when the upload finishes
        // early. After that, the check below makes the timeout a no-op.
        SystemClock.sleep(15000)
        if (continuation.isActive && resumed.compareAndSet(false, true)) {
            val msg = NetUtils.decodeString("", "")
            continuation.resumeWithException(FaceException(434, Exception(msg)))
        }
    }
}
