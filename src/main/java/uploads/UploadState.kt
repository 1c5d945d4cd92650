package uploads

import java.util.concurrent.CountDownLatch

/**
 * The state of a batch of file uploads: the latch counted down as each upload ends, the last
 * error, and the names of the files whose upload failed.
 */
class UploadState {
    var latch: CountDownLatch? = null
    var error: Throwable? = null
    val uploadedFiles: MutableList<String> = ArrayList()
}
