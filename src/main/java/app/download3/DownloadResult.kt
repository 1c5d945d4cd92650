/*
 * Carries the outcome of one download: success flag, fallback address, the okdownload task, any
 * exception, a tag and the file name. The defaults describe a failed result with nothing attached.
 */
package app.download3

import com.liulishuo.okdownload.DownloadTask

class DownloadResult(
    val success: Boolean = false,
    val fbUrl: String = "",
    val response: DownloadTask? = null,
    val exception: Exception? = null,
    val tag: String? = "",
    val fileName: String = ""
) {
    /** The file's fallback (Firebase) address. */
    val fallbackUrl: String get() = fbUrl
}
