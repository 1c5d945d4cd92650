/*
 * Ends a failed upload by saving status 3 and resuming with SyncResult(2) carrying the error
 * message, so the sync returns a result instead of throwing.
 */
package app.sync

import android.util.Log
import androidx.core.lg.sync.SyncStatus
import app.config.AppConfig
import app.sync2.SyncResult
import auth.SyncPrefs
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadFailureListener(val continuation: Continuation<SyncResult>) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val msg = "pushBackupToFirebase error: ${e.message}"
        if (AppConfig.debug) {
            Log.e("--sync-log--", msg)
        }
        SyncPrefs.saveSyncStatus(SyncStatus(3))
        continuation.resume(SyncResult(2, e.message))
    }
}
