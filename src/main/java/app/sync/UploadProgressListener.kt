/*
 * Counterpart of the download progress listener for uploads: it computes bytes sent over total and
 * launches PushBackupCoroutine on GlobalScope with the worker and that fraction.
 */
package app.sync

import android.util.Log
import app.config.AppConfig
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UploadProgressListener(val worker: AvatarSyncWorker) : (
    UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        val progress = snapshot.run {
            // Float division keeps the fraction: 300 of 1200 bytes gives 0.25 instead of 0.
            bytesTransferred / (totalByteCount * 1f)
        }
        GlobalScope.launch(block = PushBackupCoroutine(
            worker,
            progress,
            null
        ) as suspend CoroutineScope.() -> Unit)
        val msg = "pushBackupToFirebase progress: $progress"
        if (AppConfig.debug) {
            Log.i("--sync-log--", msg)
        }
    }
}
