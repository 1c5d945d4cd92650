package app.core

import android.content.Context
import java.io.File

/** The folder of the app's cached JSON files, and deleting a file or a folder with its contents. */
object FileDeleter {

    @JvmStatic
    fun getDir(context: Context): File {
        val dir = File(context.cacheDir, "json_cache")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    @JvmStatic
    fun delete(file: File): Boolean = if (file.isDirectory) file.deleteRecursively() else file.delete()
}
