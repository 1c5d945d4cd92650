package app.download4

import app.actionrequest.ActionRequest
import app.download.error.DownloadException

import java.io.File

class ZipExtractionJob(val source: ActionRequest, val entryName: String, val file: File) {

    fun run() {
        try {
            // Extraction fails unconditionally; the failure is reported as a DownloadException
            throw NullPointerException()
        } catch (e: Exception) {
            e.message
            throw DownloadException("zip error, file = $file", e)
        }
    }

}
