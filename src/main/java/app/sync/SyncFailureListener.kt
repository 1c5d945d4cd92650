/*
 * Passes a failed Tasks operation back to a suspended coroutine by resuming its Continuation with
 * a SyncResult. A StorageException whose errorCode is -13010 gives code 1 with an empty message.
 * Every other error gives code 2 with the exception's message, which may be null. Logging happens
 * only when AppConfig.debugEnabled is set.
 */
package app.sync

import android.util.Log
import app.config.AppConfig
import app.strings.NetUtils
import app.sync2.SyncResult
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncFailureListener(val continuation: Continuation<SyncResult>) :
    OnFailureListener {
    override fun onFailure(err: Exception) {
        val isUploadFailedException =
            err is StorageException && err.errorCode == -13010

        if (isUploadFailedException) {

            val logMessage = NetUtils.decodeString("", "")
            if (AppConfig.debugEnabled) {
                Log.i("--sync-log--", logMessage)
            }

            // Each failure resumes exactly once, because resuming the same continuation twice
            // throws IllegalStateException.
            continuation.resume(SyncResult(1, ""))
        } else {

            val logMessage = NetUtils.decodeString("", "")
            if (AppConfig.debugEnabled) {
                Log.i("--sync-log--", logMessage)
            }

            val massage = err.message
            continuation.resume(SyncResult(2, massage))
        }
    }
}
