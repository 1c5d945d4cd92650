/*
 * Whole-file helpers built on Kotlin's File extensions; each read or write loads or stores the
 * entire content in one step.
 */
package app.util.file

import android.content.Context
import java.io.File

/** Reading, writing, copying, checking and deleting files. */
object FileUtils {

    /**
     * A missing file gives null instead of an exception.
     */
    @JvmStatic
    fun readBytes(file: File): ByteArray? = if (file.exists()) file.readBytes() else null

    @JvmStatic
    fun writeBytes(file: File, bytes: ByteArray?) {
        // Creates any missing parent folders first, so a write to a new path does not fail; null
        // bytes leave an empty file.
        file.parentFile?.mkdirs()
        file.writeBytes(bytes ?: ByteArray(0))
    }

    @JvmStatic
    fun copyFile(source: File, target: File) {
        // An existing target is replaced.
        source.copyTo(target, overwrite = true)
    }

    @JvmStatic
    fun copy(source: File, target: File) = copyFile(source, target)

    @JvmStatic
    fun exists(file: File?): Boolean = file != null && file.exists()

    @JvmStatic
    fun exists(context: Context, path: String): Boolean = File(path).exists()

    /**
     * Directories go with all their contents.
     */
    @JvmStatic
    fun delete(file: File): Boolean = if (file.isDirectory) file.deleteRecursively() else file.delete()
}
