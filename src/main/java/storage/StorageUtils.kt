/*
 * Wraps the storage client. getStorageUrl suspends until one of the two URL callbacks resumes it,
 * and uploadFile starts a PUBLIC-level upload whose result reaches the given UploadResultCallback.
 */
package storage

import app.log.Logger2
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageAccessLevel
import com.amplifyframework.storage.options.StorageUploadFileOptions
import upload.UploadResultCallback
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

object StorageUtils {

    /**
     * The caller resumes with the URL through GetUrlResumeCallback or throws through
     * GetUrlErrorCallback.
     */
    suspend fun getStorageUrl(userMediaPath: String): String = suspendCancellableCoroutine { cancellableContinuation ->
        try {
            Amplify.Storage.getUrl(
                userMediaPath,
                GetUrlResumeCallback(cancellableContinuation),
                GetUrlErrorCallback(cancellableContinuation)
            );
        } catch (e: Throwable) {
            // A synchronous throw from getUrl resumes the caller with that error so it does not
            // stay suspended; the error is then logged.
            cancellableContinuation.resumeWithException(e)
            Logger2.f("aws3_get_url $e")
        }
    }

    fun uploadFile(s3StoragePath: String, file: File, callback: UploadResultCallback) {
        try {
            val options = StorageUploadFileOptions.builder()
                .accessLevel(StorageAccessLevel.PUBLIC)
                .build()
            Amplify.Storage.uploadFile(
                s3StoragePath,
                file,
                options,
                UploadSuccessCallback(callback),
                UploadErrorCallback(callback)
            )
        } catch (e: Throwable) {
            // Synchronous failures reach the same onError that UploadErrorCallback uses, so
            // callers have one error route.
            Logger2.f("as3uf")
            callback.onError(e)
        }
    }
}
