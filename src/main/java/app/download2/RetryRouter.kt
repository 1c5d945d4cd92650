/*
 * Gives a failed download one more try when its exception is a NetworkException, by rerunning the
 * primary download with a timestamp query added to the URL. Every other result passes through
 * unchanged.
 */
package app.download2

import app.download.error.NetworkException
import app.download3.DownloadResult
import app.workout.WorkoutHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.io.File

class RetryRouter(
    private val priority: Int,
    private val owner: DownloadManager,
    private val downloadFile: File,
    private val backupUrl: String,
    private val url: String,
    private val fileName: String,
    private val from: String
) : Function<Any, SingleSource<DownloadResult>> {

    override fun apply(o: Any): SingleSource<DownloadResult> {
        val result = o as DownloadResult
        return if (!result.success && result.exception is NetworkException) {
            WorkoutHelper.logInfo("retry download first time " + result.fbUrl)
            // For url u at time 1700000000000 this gives u?retry=1700000000000. The retry's
            // outcome is not routed through here again, so it happens at most once.
            val retryUrl = url + "?retry=" + System.currentTimeMillis()
            WorkoutHelper.logWarning("redownload_file_start_" + retryUrl + ", @" + backupUrl + " " + fileName)
            WorkoutHelper.trackEventAlways("redload_file_start_" + from, retryUrl)
            owner.downloadPrimary(retryUrl, downloadFile, backupUrl, fileName, priority, from)
        } else {
            Single.just(result)
        }
    }
}
