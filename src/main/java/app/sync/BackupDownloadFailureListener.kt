/*
 * Resumes the download coroutine when getFile fails: a missing remote object counts as an empty
 * backup, and any other error resumes with SyncException.
 */
package app.sync

import android.util.Log
import app.config.AppConfig
import app.errors.SyncException
import app.strings.NetUtils
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BackupDownloadFailureListener(private val continuation: Continuation<ByteArray?>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        val msg = "getFirebaseBackup error: ${e.message}"
        if (AppConfig.debug) {
            Log.e("--sync-log--", msg)
        }
        (e as? StorageException)?.also {
            // A not-found error means nothing has been stored at the avatar path yet. Resuming
            // with an empty array lets syncData continue with empty remote bytes instead of
            // failing.
            if (it.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                continuation.resume(
                    "".toByteArray()
                )
                return
            }
        }
        continuation.resumeWithException(
            SyncException(NetUtils.decodeString("", ""))
        )
    }
}
