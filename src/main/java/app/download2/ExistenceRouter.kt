/*
 * Maps the state string from FileCheckEmitter to the next step. "no_net" gives a failed result
 * carrying a DownloadException, and "Exist" gives a success result without downloading.
 * "download_from_backup_server" starts the backup download, with the primary URL passed as its
 * fallback. Any other string is taken as the URL to fetch from the primary server.
 */
package app.download2

import app.download.error.DownloadException
import app.download3.DownloadResult
import app.workout.WorkoutHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.io.File

class ExistenceRouter(
    private val priority: Int,
    private val owner: DownloadManager,
    private val downloadFile: File,
    private val url: String,
    private val fileName: String,
    private val backupUrl: String,
    private val from: String
) : Function<Any, SingleSource<DownloadResult>> {

    override fun apply(o: Any): SingleSource<DownloadResult> {
        val urlOrInfo = o as String
        return when (urlOrInfo) {
            "no_net" -> {
                Single.just(
                    DownloadResult(
                        false,
                        url,
                        exception = DownloadException("workout downloader network error"),
                        fileName = fileName
                    )
                )
            }
            "Exist" -> {
                Single.just(
                    DownloadResult(
                        true,
                        url,
                        fileName = fileName
                    )
                )
            }
            "download_from_backup_server" -> {
                WorkoutHelper.logWarning("bs_download_start_$url, @$backupUrl $fileName")
                WorkoutHelper.trackEventAlways("bs_dload_start_$from", backupUrl)
                Single.create(
                    BackupDownloader(priority, owner, downloadFile, backupUrl, url, fileName, from)
                )
            }
            else -> {
                // The string here is the URL that FileCheckEmitter emitted, so it is passed on as
                // the primary download URL.
                owner.downloadPrimary(urlOrInfo, downloadFile, backupUrl, fileName, priority, from)
            }
        }
    }
}
