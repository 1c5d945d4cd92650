/*
 * Extracts archives into a directory and packs a directory's files into an archive. Neither method
 * throws; failures reach the caller only through the error callbacks. Unzip rejects any entry
 * whose resolved path falls outside the output directory.
 */
package app.zip

import app.sync2.PushZipErrorHandler
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * onFinish runs only after every entry has been written and the stream has closed. Any
     * exception sends its message to onError, and files already extracted stay on disk.
     */
    fun unzip(zipFile: File, outputDirectory: String, onFinish: () -> Unit, onError: (String?) -> Unit) {
        try {
            ZipInputStream(
                BufferedInputStream(
                    FileInputStream(zipFile),
                ),
            ).use { zipInputStream ->
                val buffer = ByteArray(8192)
                while (true) {
                    val zipEntry = zipInputStream.nextEntry
                    if (zipEntry != null) {
                        val file = File(outputDirectory, zipEntry.name)
                        val dir: File = if (zipEntry.isDirectory) file else file.parentFile
                        if (!dir.isDirectory && !dir.mkdirs()) {
                            throw FileNotFoundException("Failed to ensure directory: ${dir.absolutePath}")
                        }
                        // Canonical paths resolve ".." and symbolic links. An entry "../x" under
                        // /data/out resolves to /data/x and is rejected. Appending the separator
                        // stops a sibling such as /data/outside from passing the prefix check.
                        val pathCanonicalPath = File(outputDirectory).canonicalPath
                        val fileCanonicalPath = file.canonicalPath
                        // Entries must resolve to the output directory itself or a path inside it
                        if (fileCanonicalPath != pathCanonicalPath &&
                            !fileCanonicalPath.startsWith(pathCanonicalPath.removeSuffix(File.separator) + File.separator)
                        ) {
                            throw Exception(String.format("Found Zip Path Traversal Vulnerability with %s", pathCanonicalPath))
                        }
                        // Directory entries were already created above and have no data to copy.
                        if (zipEntry.isDirectory) continue
                        FileOutputStream(file).use { fileOutputStream ->
                            while (true) {
                                // A return of -1 marks the end of the current entry, not of the
                                // whole archive; the outer loop then moves to the next entry.
                                val count = zipInputStream.read(buffer)
                                if (count == -1) break
                                fileOutputStream.write(buffer, 0, count)
                                fileOutputStream.flush()
                            }
                        }
                    } else {
                        break
                    }
                }
            }
            onFinish()
        } catch (e: Exception) {
            onError.invoke(e.message)
        }
    }

    /**
     * Only direct children of sourceDir are added, each under its bare file name, so the archive
     * is flat.
     */
    fun zip(sourceDir: File, outputFileString: File, onError: PushZipErrorHandler) {
        val bufferSize = 1024
        try {
            ZipOutputStream(BufferedOutputStream(FileOutputStream(outputFileString))).use { zipOutputStream ->
                val listFiles = sourceDir.listFiles()
                // listFiles returns null when sourceDir is not a readable directory; both this
                // case and an empty directory are reported through onError.
                if (listFiles.isNullOrEmpty()) {    throw Exception("""sourceDir is empty""")}
                listFiles.forEach { file ->
                    if (file.length() > 1) {
                        FileInputStream(file).use { fileInputStream ->
                            BufferedInputStream(fileInputStream).use { inputStream ->
                                zipOutputStream.putNextEntry(ZipEntry(file.name))
                                // Opening the next entry closes the previous one, and closing the
                                // stream at the end of use finishes the archive.
                                inputStream.copyTo(zipOutputStream, bufferSize)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is printed and passed to onError, not rethrown.
            e.printStackTrace()
            onError.invoke(e)
        }
    }
}
