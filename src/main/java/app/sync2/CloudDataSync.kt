/*
 * Synchronises user data with a zip backup in Firebase Storage. It compares the remote file's
 * generation with one kept in shared preferences, then reuses cached remote files or downloads
 * them. StoreChecker merges them, and the merged result is uploaded when it differs. Each
 * callback-based Firebase or ZipUtils call is wrapped in suspendCoroutine, so runSync reads as one
 * sequential pass. Results use code 1 for success and 2 for failure, and most paths also save a
 * SyncStatus to SyncPrefs. The generation written after an upload lets a later run skip the
 * download.
 */
package app.sync2

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.lg.sync.SyncStatus
import app.config.AppConfig
import app.context.AppContextHolder
import app.context.AppContextProvider
import app.core.AppUtils2
import app.zip.ZipUtils
import auth.SyncPrefs
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloudDataSync(
    override val context: Context
): SyncBase() {
    /**
     * Always runs with force left at true, so the conflict branch in runSync is never taken from
     * here.
     */
    override suspend fun syncData(): SyncResult {
        return runSync()
    }

    /**
     * A failed generation read yields an empty string rather than an exception, so the lookup can
     * sit outside the try.
     */
    private suspend fun runSync(force: Boolean = true): SyncResult {
        val remoteGeneration = getFirebaseGeneration()
        try {
            var cacheUsed = false
            // An empty generation means no readable remote backup, so the cache check is skipped.
            if (remoteGeneration.isNotEmpty()) {
                val sharedPreferences = AppContextProvider.wrap(AppContextHolder.get(), SYNC_DATA_KEY)
                    .getSharedPreferences(SYNC_DATA_KEY, Context.MODE_PRIVATE)
                // In this class this key is written only after a successful upload. A match, e.g.
                // both "42", means the remote zip still has the generation this device last
                // uploaded, so the cached remote files are reused.
                val localGeneration = sharedPreferences.getString(SYNC_DATA_GENERATION_KEY, "").orEmpty()
                if (localGeneration == remoteGeneration) {
                    loadRemoteFromLocalCache()
                    cacheUsed = true
                }
            }
            if (!cacheUsed) {
                // Only reached without a cache match. With force false, a non-empty remote
                // generation stops here as a conflict. Otherwise the remote zip is fetched, even
                // when the generation is empty.
                if (remoteGeneration.isNotEmpty() && !force) {
                    throw SyncConflictException("data version conflict")
                } else {
                    downloadRemoteData(remoteGeneration)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "get remote data exception")
            // A conflict returns code 2 without recording a failed status, so the stored status
            // keeps whatever it held before.
            if (e !is SyncConflictException) {
                val syncStatus = SyncStatus(3)
                SyncPrefs.saveSyncStatus(syncStatus)
            }
            return SyncResult(
                code = 2,
                message = e.message
            )
        }

        // StoreChecker runs on the IO dispatcher, and its result picks the branch: -1 is a merge
        // failure, 0 means merged data equals remote data, and any other value means the merged
        // files must be uploaded.
        val mergeResult = withContext(Dispatchers.IO) {
            val storeHelper = StoreChecker(this@CloudDataSync)
            storeHelper()
        }

        if (mergeResult == -1) {
            val syncStatus = SyncStatus(3)
            SyncPrefs.saveSyncStatus(syncStatus)
            return SyncResult(
                code = 2,
                message = "merge data error"
            )
        } else if (mergeResult != 0) {
            // suspend coroutine, it must return SyncResult
            return suspendCoroutine { continuation ->
                try {
                    // Every path inside must resume the continuation exactly once: the zip
                    // failure, the upload success or failure listener, or the catch below. A path
                    // that resumed none would leave runSync suspended.
                    val mergedDir = AppUtils2.getUserDataDir(context, "merged_data_files")
                    // The callback is heard only on a failure, which resumes with code 2 and
                    // uploads nothing. Otherwise the upload below resumes the coroutine.
                    var zipError: Exception? = null
                    ZipUtils.zip(mergedDir, AppUtils2.getUserDataFile(context, "merged_data.zip")) { exception ->
                        zipError = exception
                    }
                    zipError?.let { exception ->
                        continuation.resume(SyncResult(2, exception.message))
                        exception.printStackTrace()
                        return@suspendCoroutine
                    }
                    val storageReference = FirebaseStorage.getInstance().reference
                        .child(AppUtils2.getUserDataZipPath())
                    // The same file the zip step just wrote, sent to the storage path that
                    // getFirebaseGeneration and downloadRemoteData read.
                    val outputFile = AppUtils2.getUserDataFile(context, "merged_data.zip")
                    val localFileUri = Uri.fromFile(outputFile)
                    storageReference.putFile(localFileUri)
                        .addOnProgressListener { taskSnapshot ->
                            if (AppConfig.debug) {
                                Log.i(SYNC_LOG_TAG, "upload filesize:$taskSnapshot")
                            }
                        }.addOnSuccessListener { taskSnapshot: UploadTask.TaskSnapshot ->
                            val generation = taskSnapshot.metadata?.generation.orEmpty()
                            val sp = AppContextProvider.wrap(context, SYNC_DATA_KEY)
                                .getSharedPreferences(SYNC_DATA_KEY, Context.MODE_PRIVATE)
                            // commit writes synchronously, so the generation is saved before the
                            // coroutine resumes and before any next sync reads it.
                            sp.edit()
                                .putString(SYNC_DATA_GENERATION_KEY, generation)
                                .commit()
                            if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "remote data:$generation")
                            if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "local data:$outputFile")
                            if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "uploaded file to remote:$taskSnapshot")
                            // The zip's modification time becomes both the status time and the
                            // last sync time.
                            val syncStatus = SyncStatus(2, outputFile.lastModified())
                            SyncPrefs.saveSyncStatus(syncStatus)
                            SyncPrefs.saveLastSyncTime(syncStatus.time)

                            continuation.resume(SyncResult(1, ""))
                        }
                        .addOnFailureListener { exception: Exception ->
                            SyncPrefs.saveSyncStatus(SyncStatus(3, 0))
                            // Each branch here only logs, and only in debug builds. Whatever the
                            // error code, the result is code 2 with the exception message.
                            if (exception is StorageException) {
                                when (val errorCode: Int = exception.getErrorCode()) {
                                    -13000 -> if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "an unknown error occurred: $")
                                    -13010 -> if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "operation was canceled: $")
                                    else -> try {
                                        if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "unknown error code: $errorCode")
                                    } catch (ignored: NoSuchFieldException) {
                                    } catch (ignored: IllegalAccessException) {
                                    }
                                }
                            } else {
                                if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "firebase Failure: $exception")
                            }
                            continuation.resume(SyncResult(2, exception.message))
                        }
                } catch (e: Exception) {
                    // Catches exceptions thrown synchronously while zipping or starting the
                    // upload; listener failures are handled in addOnFailureListener instead.
                    e.printStackTrace()
                    SyncPrefs.saveSyncStatus(SyncStatus(3))
                    continuation.resume(SyncResult(2, e.message))
                }
            }
        } else {
            // Nothing is uploaded, yet a successful sync and its time are still recorded.
            if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "merged data == remote data")
            val syncStatus = SyncStatus(2)
            SyncPrefs.saveSyncStatus(syncStatus)
            SyncPrefs.saveLastSyncTime(syncStatus.time)
            return SyncResult(1, "")
        }
    }

    // Reads the generation of the remote backup; empty when it cannot be read
    private suspend fun getFirebaseGeneration(): String {
        return suspendCoroutine { continuation ->
            FirebaseStorage.getInstance().reference
                .child(AppUtils2.getUserDataZipPath())
                .metadata
                .addOnCompleteListener { task ->
                    continuation.resume(if (task.isSuccessful) task.result?.generation.orEmpty() else "")
                }
        }
    }

    /**
     * Returns null on success, and that success is signalled only after the unzip into the remote
     * data directory finishes, not when the download does. Every failure resumes with
     * SyncException, which runSync's catch turns into code 2 and a failed status.
     */
    private suspend fun downloadRemoteData(generation: String): String? {
        return suspendCoroutine { continuation ->
            try {
                val firebaseStorageRef = FirebaseStorage.getInstance().reference
                val storageReference = firebaseStorageRef.child(AppUtils2.getUserDataZipPath())
                val localFile = AppUtils2.getUserDataFile(context, "remote_data.zip")
                storageReference.getFile(localFile)
                    .addOnProgressListener {
                        if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "downloaded size: $it")
                    }.addOnSuccessListener({ any ->
                        SyncPrefs.saveRemoteGeneration(generation)
                        if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "file downloaded to ${localFile.absolutePath} $any")
                        ZipUtils.unzip(localFile, AppUtils2.getRemoteDataDir(context).absolutePath, {
                            if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "unzipped: ${localFile.name}")
                            continuation.resume(null)
                        }) {
                            if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "unzip error: ${it}")
                            continuation.resumeWithException(SyncException("unzip error"))
                        }
                    })
                    .addOnFailureListener {
                        if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "feddback firebase error: ${it.message}")
                        continuation.resumeWithException(SyncException("feddback firebase error:${it.message}"))
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWithException(SyncException("getFirebaseBackup error"))
            }
        }
    }

    /**
     * Existing files in the remote data directory are reused as they are; otherwise the cached
     * remote_data.zip is unzipped into it. A null listFiles result, as for a missing directory,
     * counts as empty. The returned string is always empty.
     */
    private suspend fun loadRemoteFromLocalCache(): String {
        return suspendCoroutine { continuation ->
            try {
                val remoteDataDir = AppUtils2.getRemoteDataDir(context)
                if (remoteDataDir.listFiles()?.isNotEmpty() != true) {
                    val zipFile = AppUtils2.getUserDataFile(context, "remote_data.zip")
                    if (AppConfig.debug) Log.i(SYNC_LOG_TAG, "getRemoteDataFromLocalCache")
                    val targetFolder = AppUtils2.getRemoteDataDir(context).absolutePath
                    ZipUtils.unzip(zipFile, targetFolder, {
                        continuation.resume("")
                    }, {
                        continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
                    })

                } else {
                    continuation.resume("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (AppConfig.debug) Log.e(SYNC_LOG_TAG, "getRemoteDataFromLocalCache error")
                continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
        }
    }


    companion object {
        const val SYNC_LOG_TAG = "--sync-log--"

        /**
         * Used both as the preferences file name and as the argument to AppContextProvider.wrap,
         * at both the read in runSync and the write after upload.
         */
        const val SYNC_DATA_KEY = "login_sp"
        const val SYNC_DATA_GENERATION_KEY = "sync_remote_generation"
    }
}

/**
 * Every result built here uses code 1 for success and 2 for failure. The message is empty on
 * success and carries the error text, possibly null, on failure.
 */
data class SyncResult(
    val code: Int,
    val message: String?
)

// 定义异常类
class SyncConflictException(message: String) : Exception(message)

/**
 * Private to this file, and thrown only by the download and cache helpers; runSync's catch
 * converts it into code 2.
 */
private class SyncException(message: String) : Exception(message)
