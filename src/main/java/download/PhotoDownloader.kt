package download

import android.os.Handler
import android.os.Looper
import analysis.persistence.DiaryEntry
import storage.PhotoStorage
import java.io.File
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Gets the photo file of a diary entry: the stored file when it is there, else it is downloaded
 * (when the entry names a web address) into the photo folder. The callback runs on the main thread.
 */
class PhotoDownloader {

    interface Callback {
        fun onSuccess(file: File)
        fun onError(url: String, e: Exception)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The main-thread handler the results are posted on. */
    val handler: Handler get() = mainHandler

    /** The callback of the latest download, listed in [DownloadManager.listeners] until it answers. */
    var listener: Callback? = null

    /** Callbacks still waiting for their answer. */
    val pendingCallbacks = ArrayList<Callback>()

    fun download(entry: DiaryEntry, callback: Callback, useStored: Boolean) {
        listener = callback
        DownloadManager.listeners.add(callback)
        pendingCallbacks.add(callback)
        val source = entry.content ?: ""
        val isWeb = source.startsWith("http://") || source.startsWith("https://")
        val target = PhotoStorage.getFile(if (isWeb) Integer.toHexString(source.hashCode()) + ".jpg" else source)
        if (useStored && target.exists()) {
            callback.onSuccess(target)
            return
        }
        if (!isWeb) {
            if (target.exists()) callback.onSuccess(target)
            else callback.onError(source, FileNotFoundException(source))
            return
        }
        Thread {
            try {
                val connection = URL(source).openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = 15000
                    connection.readTimeout = 30000
                    val temp = File(target.path + ".part")
                    connection.inputStream.use { input ->
                        temp.outputStream().use { output -> input.copyTo(output) }
                    }
                    temp.renameTo(target)
                } finally {
                    connection.disconnect()
                }
                mainHandler.post { callback.onSuccess(target) }
            } catch (e: Exception) {
                mainHandler.post { callback.onError(source, e) }
            }
        }.start()
    }
}
