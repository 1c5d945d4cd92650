package app.util.file

import java.io.File
import java.io.IOException

/**
 * Exception indicating an error occurred during file operation
 *
 * @param [file] File object where the exception occurred
 * @param [other] Second file involved in the operation, if any
 * @param [reason] Exception message
 */
open class FileOperationException(
    file: File,
    other: File?,
    reason: String
) : IOException(buildMessage(file, other, reason)) {
    companion object {
        private fun buildMessage(file: File, other: File?, reason: String): String {
            val sb = StringBuilder(file.toString())
            if (other != null) {
                sb.append(" -> $other")
            }
            sb.append(": $reason")
            return sb.toString()
        }
    }
}
