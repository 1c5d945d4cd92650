/*
 * Checks each finished okdownload task against the server's md5 and sends the outcome to an RxJava
 * SingleEmitter as one DownloadResult, while forwarding percent progress to the listeners
 * registered for the url. connectTrialEnd() keeps the trial response headers, and connected() tags
 * the task with the total length. taskEnd() later uses the headers to fall back to the parsed
 * etag, and uses the length to accept a block-info offset error as a success. Each path of
 * taskEnd() calls onSuccess exactly once, so failures arrive as success false with an exception,
 * not as an error signal. An md5 mismatch deletes the task's file before the failed result is
 * sent.
 */
package app.download2

import exceptions.CancelException
import exceptions.Md5NullException
import app.download.error.NetworkException
import exceptions.ResourceUnavailableException
import exceptions.SameTaskBusyException
import app.errors.SyncException
import app.util.LinkUtils as FileDownloaderHelper
import lookup.ListenerLookup
import app.download3.DownloadResult
import app.analytics.AppUtils
import app.workout.WorkoutHelper
import java.io.File
import java.io.IOException
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * The constructor's task is the DownloadManager that parseEtag is called on; inside taskEnd() the
 * parameter of the same name shadows it, so this.task is needed to reach the manager.
 */
class MainDownloadListener(
    private val task: DownloadManager, private val file: File, private val url: String, private val fileName: String,
    private val key: String, private val callback: SingleEmitter<DownloadResult>, private val progressTag: String
) : DownloadListener1() {

  /** The response headers of the task's trial connection, for the ETag. */
  private var responseHeaders: Map<String, List<String>> = emptyMap()

  override fun taskEnd(task: DownloadTask, error: EndCause, e: Exception?, cause: Listener1Assist.Listener1Model) {
    if (error == EndCause.COMPLETED) {
      val downloadFile = FileDownloaderHelper.getFallbackTempFile(file)
      val downloadMd5 = AppUtils.computeMd5(downloadFile)
      // The server md5 is the stored etag, or the md5 parsed from the response's etag when that is null or empty.
      val serverMd5 = if (task.md5().isNullOrEmpty()) this.task.parseEtag(responseHeaders) else task.md5()
      val msg = "serverMd5[$serverMd5], downloadMd5[$downloadMd5]"
      // When verification applies and the two md5 values differ, including when only one of them
      // is null, the result fails with a NetworkException that carries both values.
      if (UrlVerifier.needsVerify(url) && downloadMd5 != serverMd5) {
        WorkoutHelper.logError("ms_dload_success_verify_fail_" + url + " " + fileName + " " + msg, null)
        WorkoutHelper.trackEventAlways("ms_dload_suc_ver_fail_" + key, url)
        WorkoutHelper.reportException(NetworkException(fileName + ", " + msg + ", " + url + ", " + file))
        task.file?.delete()
        callback.onSuccess(DownloadResult(success = false, url, task, NetworkException(msg), "main", fileName))
        return
      }
      // With both values null, null != null is false, so the check above passes, this branch
      // reports an Md5NullException, and the result is still a success.
      if (downloadMd5 == null || downloadMd5.length == 0) {
        WorkoutHelper.logError("!!!download md5 is null!!!", null)
        WorkoutHelper.reportException(Md5NullException(fileName + ", " + msg + ", " + url + ", " + file))
      } else if (UrlVerifier.needsVerify(url) && serverMd5 == downloadMd5) {
        WorkoutHelper.logInfo("download_success_verify_success " + url + " " + fileName + " " + task.md5())
      }
      WorkoutHelper.logInfo("file_download_success_" + url + " " + fileName + " " + msg)
      WorkoutHelper.trackEventSampled("ms_dload_suc_" + key, url + " " + serverMd5 + "}", DownloadManager.getWeight(key))
      callback.onSuccess(DownloadResult(success = true, url, task, tag = "main", fileName = fileName))
    } else {
      val dblock = task.getTag(TOTAL_LENGTH_TAG)
      val message = e?.message
      // A block-info offset error is taken as success when the file already has the stored length
      if (dblock is Long && message != null && message.contains("The current offset on block-info isn't update correct")) {
        val tmpFile = task.file
        val tmpLength = dblock
        if (tmpLength == tmpFile?.length()) {
          // Here the md5 is taken from the fallback temp file, as on completion.
          val downloadFile = FileDownloaderHelper.getFallbackTempFile(file)
          val downloadMd5 = AppUtils.computeMd5(downloadFile)
          val serverMd5 = if (task.md5().isNullOrEmpty()) this.task.parseEtag(responseHeaders) else task.md5()
          val msg = "serverMd5[$serverMd5], downloadMd5[$downloadMd5]"
          // The same md5 comparison as on completion decides whether the length-matched file is
          // accepted or deleted.
          if (UrlVerifier.needsVerify(url) && downloadMd5 != serverMd5) {
            WorkoutHelper.logError(url + "_ms_dload_suc_fail_sp: " + msg, null)
            WorkoutHelper.trackEventAlways("ms_dload_suc_fail_sp_" + key, url)
            task.file?.delete()
            callback.onSuccess(DownloadResult(success = false, url, task, NetworkException(msg), fileName = fileName))
          }
          else {
            WorkoutHelper.logError(url + "_ms_download_fail_as_success", null)
            WorkoutHelper.trackEventAlways("ms_dload_fail_as_suc_" + key, url)
            callback.onSuccess(DownloadResult(success = true, url, task, tag = "main", fileName = fileName))
          }
          return
        }
      }
      // Cancel is only logged; same-task-busy is logged and tracked; any other cause is also
      // reported and becomes SyncException(0).
      val failure: Exception = if (error == EndCause.CANCELED) {
        WorkoutHelper.logInfo(url + " ms_download_cancel, " + error + ", " + e?.printStackTrace())
        CancelException()
      } else if (error == EndCause.SAME_TASK_BUSY) {
        WorkoutHelper.logInfo(url + " ms_download_fail_SAME_TASK_BUSY, " + e?.printStackTrace())
        WorkoutHelper.trackEventAlways("ms_dload_fail_STB_" + key, url)
        SameTaskBusyException()
      } else {
        WorkoutHelper.logError(url + " ms_download_fail, " + error + ", " + e?.printStackTrace(), null)
        WorkoutHelper.trackEventAlways("ms_dload_fail_" + key, url)
        WorkoutHelper.reportException(Exception(url + " ms_download_fail_" + key + ", " + error + ", " + e?.message))
        SyncException(0)
      }
      // A server-cancelled cause is also reported as unavailable; the failure passed on still
      // depends on error.
      if (e is ServerCanceledException) {
        val msg = "resource_unavailable: " + url + ", " + fileName
        WorkoutHelper.logError(msg, null)
        WorkoutHelper.trackEventSampled("resource_unavailable", url + ", " + fileName, 1.0f)
        WorkoutHelper.reportException(ResourceUnavailableException(msg))
      }
      callback.onSuccess(DownloadResult(success = false, url, task, exception = failure, fileName = fileName))
    }
  }

  override fun taskStart(downloadTask: DownloadTask, cause: Listener1Assist.Listener1Model) {}

  override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
    // The headers are stored before super is called; they stay empty if no trial connection ends
    // before taskEnd(), and then parseEtag gets an empty map.
    responseHeaders = responseHeaderFields
    super.connectTrialEnd(task, responseCode, responseHeaderFields)
  }

  override fun connected(downloadTask: DownloadTask, blockCount: Int, currentOffset: Long, i: Long) {
    // The total length is kept on the task, for the offset check when the task ends.
    downloadTask.addTag(TOTAL_LENGTH_TAG, i)
  }

  /**
   * Progress is sent only when progressTag is empty, as a whole percent of the bytes so far l over
   * the total l1: 512 of 2048 gives 25, and a total of 0 or less gives 0.
   */
  override fun progress(downloadTask: DownloadTask, l: Long, l1: Long) {
    if (progressTag.isEmpty()) {
      var progress = 0
      if (l1 > 0L) {
        progress = (l * 100 / l1).toInt()
      }
      // The lookup and every onProgress call run while holding the DownloadListenerRegistry lock,
      // so other code that locks the registry waits until they finish; a null list and null
      // entries are skipped.
      synchronized(DownloadListenerRegistry) {
        val listeners = ListenerLookup.getListenersForUrl(url, DownloadListenerRegistry.listenersByUrl.value)
        if (listeners != null) {
          listeners.forEach { lis -> if (lis != null) {
            lis.onProgress(progress, url)
          } }
        }
      }
    }
  }

  override fun retry(downloadTask: DownloadTask, cause: ResumeFailedCause) {}

  companion object {
    /** Tag key of the total length a task learnt when it connected. */
    const val TOTAL_LENGTH_TAG = 0x6d6c

    /** The md5 the server gave for the task's file: its stored etag, without quotes. */
    fun DownloadTask.md5(): String? = info?.etag?.removeSurrounding("\"")
  }
}
