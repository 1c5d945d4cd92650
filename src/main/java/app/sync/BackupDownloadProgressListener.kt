/*
 * Receives download progress snapshots, computes the transferred fraction and launches
 * FirebaseBackupCoroutine on GlobalScope with the worker and that fraction.
 */
package app.sync

import android.util.Log
import app.config.AppConfig
import com.google.firebase.storage.FileDownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BackupDownloadProgressListener(val worker: AvatarSyncWorker) : (
    FileDownloadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: FileDownloadTask.TaskSnapshot) {
        val progress = snapshot.run {
            // Multiplying by 1f forces float division: 512 of 2048 bytes gives 0.25 rather than
            // Long division's 0. A zero total gives NaN or Infinity.
            bytesTransferred / (totalByteCount * 1f)
        }
        GlobalScope.launch(block = FirebaseBackupCoroutine(
            worker,
            progress,
            null,
        ) as suspend CoroutineScope.() -> Unit)
        val msg = "getFirebaseBackup progress: $progress"
        if (AppConfig.debug) {
            Log.i("--sync-log--", msg)
        }
    }
}
