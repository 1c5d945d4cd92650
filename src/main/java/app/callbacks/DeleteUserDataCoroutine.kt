/*
 * Deletes user data away from the main thread and reports the outcome to a ClearDataCallback.
 * invoke switches to Dispatchers.IO, where CacheDeleteWorker calls deleteUserData with the context
 * from AppContextHolder. deleteUserData stays suspended until listeners on a Firebase Storage
 * task, its offline branch or its exception handler resume it with a SyncResult. Back in the
 * caller's context, code 1 leads to onSuccess and code 2 leads to onError with a SyncException.
 */
package app.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.util6.AppConfig
import app.sync.SyncFailureListener
import app.sync.UploadCompleteCallback
import app.sync.UploadSuccessListener
import com.google.firebase.storage.FirebaseStorage
import app.core.AppUtils2
import app.errors.SyncException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.strings.StringCodec.decodeString
import app.sync2.SyncResult
import app.context.AppContextHolder
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeleteUserDataCoroutine(
    private val callback: ClearDataCallback
) {

    suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            CacheDeleteWorker.run()
        }
        // If the scope was cancelled while the IO work ran, the callback is never invoked.
        if (!scope.isActive) return
        when {
            // Result codes other than 1 and 2 match no branch, so the callback hears nothing.
            result.code == 1 -> {
                val value = decodeString("", "")
                if (AppConfig.isDebug) {
                    Log.i("--sync-log--", value)
                }
                callback.onSuccess()
            }

            result.code == 2 -> {
                val message = result.message
                if (AppConfig.isDebug) {
                    Log.i("--sync-log--", "delete completed fail: $message")
                }
                callback.onError(SyncException(message))
            }
        }
    }

    object CacheDeleteWorker {
        suspend fun run(): SyncResult = deleteUserData(
            context = AppContextHolder.get()
        )
    }
}

// Deletes the local sync cache file and the remote user data; fails with code 2 when offline
private suspend fun deleteUserData(
    context: Context
): SyncResult = suspendCoroutine {
    try {
        // Any service that is not a ConnectivityManager, including null, counts as offline.
        val systemService = context.getSystemService(decodeString("", ""))
        val connected = if (systemService is ConnectivityManager) {
            val networkInfo = systemService.activeNetworkInfo
            when {
                networkInfo != null -> networkInfo.isConnected
                else -> false
            }
        } else {
            false
        }
        if (connected) {
            val rootDir = context.cacheDir.absolutePath
            // For example, a cache directory of /cache and a user id of 42 give the path
            // /cache/user_data/42.
            val cacheFile = File("$rootDir/user_data/${AppUtils2.userId()}")
            // A missing file yields false; this value is only logged and never changes the result.
            val deleteSyncCacheFile = when {
                cacheFile.exists() ->
                    app.util.file.FileUtils.delete(File(cacheFile.absolutePath))

                else -> false
            }
            if (AppConfig.isDebug) {
                Log.i("--sync-log--", "deleteSyncCacheFile: $deleteSyncCacheFile")
            }
            val reference = FirebaseStorage
                .getInstance()
                .reference
                .child(AppUtils2.userDataZipPath())
            decodeString("", "")
            // The continuation is handed to the success and failure listeners, and one of them
            // must resume it; the early return below leaves the coroutine suspended until then.
            reference
                .b()
                .addOnSuccessListener(UploadSuccessListener(UploadCompleteCallback(it)))
                .addOnFailureListener(SyncFailureListener(it))
            return@suspendCoroutine
        }
        val v = decodeString("", "")
        it.resume(SyncResult(2, v))
    } catch (e: Exception) {
        e.printStackTrace()
        val message = e.message
        // e.message may be null, so the error result can carry a null message.
        it.resume(SyncResult(2, message))
    }
}
