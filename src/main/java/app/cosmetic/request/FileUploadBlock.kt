package app.cosmetic.request

import app.face.FaceException
import app.strings.NetUtils
import app.task.ValueRef
import kotlinx.coroutines.CancellableContinuation
import storage.StorageUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException

class FileUploadBlock(
    private val file: File,
    private val continuation: CancellableContinuation<String>,
    private val resumed: AtomicBoolean
) : (ValueRef<Any>) -> Unit {

    override fun invoke(value: ValueRef<Any>) {
        try {
            NetUtils.decodeString("", "")
            file.length()
            val fullPath = "photo/upload/${file.name}"
            val callback = ResumeOnceCallback(continuation, resumed)
            StorageUtils.uploadFile(fullPath, file, callback)

        } catch (e: Throwable) {
            // An error thrown while starting the upload resumes with FaceException code 203. The
            // isActive check skips a cancelled coroutine, and compareAndSet lets only the first of
            // this block, the callback or the timeout resume.
            if (continuation.isActive && resumed.compareAndSet(false, true)) {
                continuation.resumeWithException(FaceException(203, e))
            }
        }
    }
}
