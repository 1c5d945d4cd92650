/*
 * Provides recursive deletion and whole-stream reading as static helpers, on a class whose
 * interface methods do nothing or return a new p_2. deleteDirectory and deleteRecursively call
 * each other: subdirectories are emptied depth first, plain files are deleted, and then the
 * directory itself is removed.
 */
package app.io

import A1.G_2
import A1.K_2
import A1.p_2
import A1.s_2
import android.view.Window
import androidx.activity.x_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Reader
import java.io.StringWriter

open class FileUtils() : s_2, x_2 {

    constructor(ignored: Int) : this()

    override fun a(window: Window) = Unit

    override fun e() = Unit

    override fun h(id: Int, type: Int): K_2 = p_2()

    override fun o(value: G_2) = Unit

    companion object {
        @JvmStatic
        fun deleteDirectory(directory: File) {
            // A missing directory is a no-op, not an error.
            if (!directory.exists()) return
            require(directory.exists()) { "$directory does not exist" }
            require(directory.isDirectory) { "$directory is not a directory" }
            // Only the last failure is kept. The loop still tries every entry, then rethrows, so
            // the directory itself is not attempted after any failure.
            var exception: IOException? = null
            // listFiles returns null on an I/O error or denied access.
            val files = directory.listFiles() ?: throw IOException("Failed to list contents of $directory")
            for (file in files) {
                try {
                    deleteRecursively(file)
                } catch (ioe: IOException) {
                    exception = ioe
                }
            }
            if (exception != null) {
                throw exception
            }
            if (!directory.delete()) {
                throw IOException("Unable to delete directory $directory.")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun deleteRecursively(file: File) {
            if (file.isDirectory) {
                deleteDirectory(file)
            } else {
                // Existence is read before delete so that a failed delete can report a missing
                // file (FileNotFoundException) apart from one that could not be removed
                // (IOException).
                val exists = file.exists()
                if (!file.delete()) {
                    if (!exists) {
                        throw FileNotFoundException("File does not exist: $file")
                    }
                    throw IOException("Unable to delete file: $file")
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val sw = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            // Copies chunks of DEFAULT_BUFFER_SIZE until read returns -1. The reader is left open
            // for the caller.
            var read = reader.read(buffer)
            while (read >= 0) {
                sw.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return sw.toString()
        }
    }
}
