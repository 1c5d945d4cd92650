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

class MainDownloadListener(
    private val task: DownloadManager, private val file: File, private val url: String, private val fileName: String,
    private val key: String, private val callback: ye.a_2.a_3, private val progressTag: String
) : C9.a_2() {

  override fun a(task: r9.b_2, error: u9.a_2, e: IOException?, cause: D9.a_2.b_2?) {
    if (error == u9.a_2.COMPLETED) {
      val downloadFile = FileDownloaderHelper.getFallbackTempFile(file)
      val downloadMd5 = AppUtils.computeMd5(downloadFile)
      // The server md5 is task.m(), or the md5 parsed from the etag when that is null or empty.
      val serverMd5 = if (task.m().isNullOrEmpty()) this.task.parseEtag(task.e) else task.m()
      val msg = "serverMd5[$serverMd5], downloadMd5[$downloadMd5]"
      // A mismatch deletes the temp file and fails. This check runs before the null check, so a
      // missing local md5 fails here unless the server md5 is also null.
      if (UrlVerifier.needsVerify(url) && downloadMd5 != serverMd5) {
        WorkoutHelper.logError("ms_dload_success_verify_fail_" + url + " " + fileName + " " + msg, null)
        WorkoutHelper.trackEventAlways("ms_dload_suc_ver_fail_" + key, url)
        WorkoutHelper.reportException(NetworkException(fileName + ", " + msg + ", " + url + ", " + file))
        task.l()?.delete()
        callback.b(DownloadResult(success = false, url, task, NetworkException(msg), "main", fileName))
        return
      }
      // A null or empty local md5 is reported, but the download still counts as success.
      if (downloadMd5 == null || downloadMd5.length == 0) {
        WorkoutHelper.logError("!!!download md5 is null!!!", null)
        WorkoutHelper.reportException(Md5NullException(fileName + ", " + msg + ", " + url + ", " + file))
      } else if (UrlVerifier.needsVerify(url) && serverMd5 == downloadMd5) {
        WorkoutHelper.logInfo("download_success_verify_success " + url + " " + fileName + " " + task.m())
      }
      WorkoutHelper.logInfo("file_download_success_" + url + " " + fileName + " " + msg)
      WorkoutHelper.trackEventSampled("ms_dload_suc_" + key, url + " " + serverMd5 + "}", DownloadManager.getWeight(key))
      callback.b(DownloadResult(success = true, url, task, tag = "main", fileName = fileName))
    } else {
      val dblock = task.q?.get(0)
      val message = e?.message
      // A block-info offset error is taken as success when the file already has the stored length
      if (dblock is Long && message != null && message.contains("The current offset on block-info isn't update correct")) {
        val tmpFile = task.l()
        val tmpLength = dblock
        if (tmpLength == tmpFile?.length()) {
          // Here the md5 is taken from fileName next to file, not from the fallback temp file used
          // on completion.
          val downloadFile = File(file.parentFile, fileName)
          val downloadMd5 = AppUtils.computeMd5(downloadFile)
          val serverMd5 = if (task.m().isNullOrEmpty()) this.task.parseEtag(task.e) else task.m()
          val msg = "serverMd5[$serverMd5], downloadMd5[$downloadMd5]"
          if (UrlVerifier.needsVerify(url) && downloadMd5 != serverMd5) {
            WorkoutHelper.logError(url + "_ms_dload_suc_fail_sp: " + msg, null)
            WorkoutHelper.trackEventAlways("ms_dload_suc_fail_sp_" + key, url)
            task.l()?.delete()
            callback.b(DownloadResult(success = false, url, task, NetworkException(msg), fileName = fileName))
          }
          else {
            WorkoutHelper.logError(url + "_ms_download_fail_as_success", null)
            WorkoutHelper.trackEventAlways("ms_dload_fail_as_suc_" + key, url)
            callback.b(DownloadResult(success = true, url, task, tag = "main", fileName = fileName))
          }
          return
        }
      }
      // Only the generic branch is reported, and it yields SyncException(0) whatever the error
      // was.
      val failure: Exception = if (error == u9.a_2.CANCELED) {
        WorkoutHelper.logInfo(url + " ms_download_cancel, " + error + ", " + e?.printStackTrace())
        CancelException()
      } else if (error == u9.a_2.SAME_TASK_BUSY) {
        WorkoutHelper.logInfo(url + " ms_download_fail_SAME_TASK_BUSY, " + e?.printStackTrace())
        WorkoutHelper.trackEventAlways("ms_dload_fail_STB_" + key, url)
        SameTaskBusyException()
      } else {
        WorkoutHelper.logError(url + " ms_download_fail, " + error + ", " + e?.printStackTrace(), null)
        WorkoutHelper.trackEventAlways("ms_dload_fail_" + key, url)
        WorkoutHelper.reportException(Exception(url + " ms_download_fail_" + key + ", " + error + ", " + e?.message))
        SyncException(0)
      }
      // A y9.g_2 cause is also reported as unavailable; the failure passed on still depends on
      // error.
      if (e is y9.g_2) {
        val msg = "resource_unavailable: " + url + ", " + fileName
        WorkoutHelper.logError(msg, null)
        WorkoutHelper.trackEventSampled("resource_unavailable", url + ", " + fileName, 1.0f)
        WorkoutHelper.reportException(ResourceUnavailableException(msg))
      }
      callback.b(DownloadResult(success = false, url, task, e = failure, fileName = fileName))
    }
  }

  override fun g(downloadTask: r9.b_2, cause: D9.a_2.b_2?) {}

  override fun o(downloadTask: r9.b_2, i: Long) {
    downloadTask.h(i)
  }

  override fun l(downloadTask: r9.b_2, l: Long, l1: Long) {
    // Progress goes to listeners only when progressTag is empty. For example, l=512 and l1=2048
    // give 25, and a total of 0 gives 0.
    if (progressTag.isEmpty()) {
      var progress = 0
      if (l1 > 0L) {
        progress = (l * 100 / l1).toInt()
      }
      // The registry stays locked while listeners are looked up and called; null entries are
      // skipped.
      synchronized(DownloadListenerRegistry) {
        val listeners = ListenerLookup.getListenersForUrl(url, DownloadListenerRegistry.getListenersByUrl())
        if (listeners != null) {
          listeners.forEach { lis -> if (lis != null) {
            lis.onProgress(progress, url)
          } }
        }
      }
    }
  }

  override fun q(downloadTask: r9.b_2, cause: u9.b_2) {}
}
