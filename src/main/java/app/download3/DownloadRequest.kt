/*
 * Holds what one download needs: source address, target file, optional backup address, file name
 * and a flags value.
 */
package app.download3

import java.io.File

class DownloadRequest(
    val url: String,
    val file: File?,
    val backupUrl: String = "",
    val fileName: String = "",
    val flags: Int = 0
) {
    /**
     * Takes flags first, maps a null fileName to "" and leaves backupUrl empty.
     */
    constructor(flags: Int, file: File?, url: String, fileName: String?) :
        this(url, file, "", fileName ?: "", flags)
}
