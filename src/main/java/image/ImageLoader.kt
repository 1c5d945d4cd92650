/*
 * Finds the picture file of a diary entry and hands it to a Callback. If the file already exists,
 * or the entry has no path, the answer comes right away on the caller's thread. Otherwise, when
 * waitForFile is true, the callback waits in pending under its path. One shared listener
 * registered with ImageRegistry then removes it and posts the file to the main thread when that
 * path is reported stored.
 */
package image

import analysis.persistence.DiaryEntry
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileNotFoundException

/**
 * Finds the local picture file of a diary entry ([DiaryEntry.content] is its path). A picture that
 * is not stored yet is answered when [ImageRegistry] reports it stored.
 */
class ImageLoader {
    interface Callback {
        fun onFileLoaded(localFile: File?)
        fun onLoadFailed(reason: String?, e: Exception)
    }

    val handler = Handler(Looper.getMainLooper())
    val pending = HashMap<String, Callback>()
    /**
     * Removing the callback means each waiting callback fires once. Paths reported stored that
     * nothing waits for are ignored.
     */
    val listener: (String) -> Unit = { path ->
        val callback = pending.remove(path)
        if (callback != null) {
            handler.post { callback.onFileLoaded(File(path)) }
        }
    }

    fun load(entry: DiaryEntry, callback: Callback, waitForFile: Boolean) {
        val path = entry.content
        if (path.isNullOrEmpty()) {
            callback.onLoadFailed("no picture", FileNotFoundException())
            return
        }
        val file = File(path)
        if (file.exists()) {
            callback.onFileLoaded(file)
            return
        }
        if (!waitForFile) {
            callback.onLoadFailed("not stored", FileNotFoundException(path))
            return
        }
        // A second wait on the same path chains both callbacks. If A then B wait, both(A, B) is
        // stored, so A and then B get the file.
        pending[path] = pending[path]?.let { both(it, callback) } ?: callback
        // The listener is one fixed lambda, so this check keeps it from being registered twice
        // however many loads wait.
        if (!ImageRegistry.listeners.contains(listener)) {
            ImageRegistry.listeners.add(listener)
        }
    }

    private fun both(first: Callback, second: Callback): Callback = object : Callback {
        override fun onFileLoaded(localFile: File?) {
            first.onFileLoaded(localFile)
            second.onFileLoaded(localFile)
        }

        override fun onLoadFailed(reason: String?, e: Exception) {
            first.onLoadFailed(reason, e)
            second.onLoadFailed(reason, e)
        }
    }
}
