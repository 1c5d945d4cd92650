package storage

import app.context.AppContextHolder
import java.io.File

/**
 * Where the diary photos are kept: a folder of the app's own files.
 */
object PhotoStorage {

    private const val DIR_NAME = "diary_photos"

    private fun photoDir(): File {
        val dir = File(AppContextHolder.get().filesDir, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** The photo file of [name]: a file name in the photo folder, or a whole path. */
    @JvmStatic
    fun getFile(name: String): File =
        if (name.startsWith(File.separator)) File(name) else File(photoDir(), name)

    @JvmStatic
    fun fileFor(name: String): File = getFile(name)
}
