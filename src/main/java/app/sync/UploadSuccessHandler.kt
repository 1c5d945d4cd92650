/*
 * Finishes a successful upload. It launches PushBackupStepCoroutine, copies the uploaded merged
 * file over the per-user data file, and saves the generation Firebase assigned through
 * SyncSettings. It then records status 2 with its time and resumes syncData with SyncResult(1).
 * The copy and the saved generation go together, so a later sync whose generation matches reads
 * these same bytes through loadLocalBackup.
 */
package app.sync

import android.util.Log
import androidx.core.lg.sync.SyncStatus
import app.config.AppConfig
import app.strings.NetUtils
import app.sync2.SyncResult
import app.util.file.FileUtils
import auth.SyncPrefs
import com.google.firebase.storage.UploadTask
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadSuccessHandler(val worker: AvatarSyncWorker, private val file: File, private val continuation: Continuation<SyncResult>) : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        GlobalScope.launch(block = PushBackupStepCoroutine(worker, null) as suspend CoroutineScope.() -> Unit)
        try {
            // 1 复制备份文件到本地
            val local = AvatarSyncWorker.getUserDataFile(worker.context)
            // Copies before saving the generation, so the local backup holds the content the new
            // generation describes.
            FileUtils.copyFile(file, local)
            // 2 保存成功后新的版本号
            val newGeneration = snapshot.metadata?.generation ?: ""
            SyncSettings.saveGeneration(newGeneration)
            val msg = "pushBackupToFirebase success: newGeneration is $newGeneration"
            if (AppConfig.debug) {
                Log.i("--sync-log--", msg)
            }
        } catch (e: Exception) {
            // Copy or save failures are only logged; the upload itself succeeded, so the result
            // below stays a success.
            e.printStackTrace()
            val msg = NetUtils.decodeString("", "")
            if (AppConfig.debug) {
                Log.i("--sync-log--", msg)
            }
        }
        // Runs after the try block, so status 2 and the success result are recorded even when the
        // local copy failed.
        val status = SyncStatus(2)
        SyncPrefs.saveSyncStatus(status)
        SyncPrefs.saveLastSyncTime(status.time)
        continuation.resume(SyncResult(1, ""))
    }
}
