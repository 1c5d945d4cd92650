package fileio

import java.io.File

/** Writes the log text to a file, for sharing. */
object LogFileWriter {
    @JvmStatic
    fun write(content: String, path: String) {
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeText(content)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
