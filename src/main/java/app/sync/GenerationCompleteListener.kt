/*
 * Resumes syncData's first step with the remote object's generation, using an empty string when
 * the metadata task fails or has no generation, so it never resumes with an exception.
 */
package app.sync

import android.util.Log
import app.config.AppConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageMetadata
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GenerationCompleteListener<TResult>(private val continuation: Continuation<String>) :
    OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        // The generic result is cast to StorageMetadata because this listener is attached to a
        // metadata task. An empty generation makes syncData download rather than read locally.
        val generation = if (task.isSuccessful) {
            (task.result as StorageMetadata?)?.generation ?: ""
        } else ""
        val msg = "getFirebaseGeneration: $generation"
        if (AppConfig.debug) {
            Log.i("--sync-log--", msg)
        }
        continuation.resume(generation)
    }
}
