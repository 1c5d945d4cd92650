package download

import com.amplifyframework.core.Amplify
import java.io.File

/** Downloads a file of the app's cloud storage. */
object Downloader {

    /** Told, on the storage's thread, when the file is there or could not be had. */
    interface Callback {
        fun onSuccess(file: File)

        fun onError(error: Exception)
    }

    /** Downloads the storage file at [key] into [file]. */
    fun download(key: String, file: File, callback: Callback) {
        try {
            Amplify.Storage.downloadFile(
                key,
                file,
                { callback.onSuccess(file) },
                { error -> callback.onError(error) }
            )
        } catch (e: Exception) {
            callback.onError(e)
        }
    }
}
