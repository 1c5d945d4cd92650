package app.download3

import java.io.File

class DownloadRequest(
    val url: String,
    val file: File?,
    val backupUrl: String = "",
    val fileName: String = "",
    val flags: Int = 0
)
