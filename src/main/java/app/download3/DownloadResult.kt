package app.download3

import app.download.listener.DownloadTask

class DownloadResult(
    val success: Boolean = false,
    val fbUrl: String = "",
    val response: DownloadTask? = null,
    val exception: Exception? = null,
    val tag: String? = "",
    val fileName: String = ""
)
