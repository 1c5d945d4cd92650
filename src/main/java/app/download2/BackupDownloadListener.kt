package app.download2

import exceptions.CancelException
import exceptions.DownloadErrorException
import exceptions.SameTaskBusyException
import app.download3.DownloadResult
import app.workout.WorkoutHelper
import java.io.IOException

class BackupDownloadListener(
    private val name: String, private val path: String, private val url: String, private val fileName: String,
    private val callback: ye.a_2.a_3
) : C9.a_2() {

  override fun a(task: r9.b_2, error: u9.a_2, e: IOException?, cause: D9.a_2.b_2?) {
    // Only COMPLETED counts as success, and every result passes path, not fileName, to the
    // callback.
    if (error == u9.a_2.COMPLETED) {
      WorkoutHelper.trackEventAlways("bs_dload_suc_$url", fileName)
      callback.b(DownloadResult(success = true, name, task, tag = "backup", fileName = path))
    } else {
      // The first entry of q must be a Long so it can be compared with the temp file length.
      val dblock = task.q?.get(0)
      val message = e?.message
      // A block-info offset error is taken as success when the file already has the stored length
      if (dblock is Long && message != null && message.contains("The current offset on block-info isn't update correct")) {
        val tmpFile = task.l()
        val tmpLength = dblock
        // A missing temp file gives a null length, which never equals the Long, so the error falls
        // through to failure.
        if (tmpLength == tmpFile?.length()) {
          WorkoutHelper.logError(name + " bs_download_fail_as_success", null)
          WorkoutHelper.trackEventAlways("bs_dload_fail_as_suc_$url", fileName)
          callback.b(DownloadResult(success = true, name, task, tag = "backup", fileName = path))
          return
        }
      }
      // Cancel and busy are only logged; other errors are also tracked and reported, and carry the
      // error name.
      val failure: Exception = if (error == u9.a_2.CANCELED) {
        WorkoutHelper.logInfo(name + " bs_download_cancel, " + error + ", " + e?.printStackTrace())
        CancelException()
      } else if (error == u9.a_2.SAME_TASK_BUSY) {
        WorkoutHelper.logInfo(name + " bs_download_SAME_TASK_BUSY, " + e?.printStackTrace())
        SameTaskBusyException()
      } else {
        WorkoutHelper.logError(name + " bs_download_fail, " + error + ", " + e?.printStackTrace(), null)
        WorkoutHelper.trackEventAlways("bs_dload__" + url, fileName)
        WorkoutHelper.reportException(Exception(name + " bs_download_fail_" + url + ", " + error + ", " + e?.message))
        DownloadErrorException(error.name)
      }
      callback.b(DownloadResult(success = false, name, task, e = failure, fileName = path))
    }
  }

  override fun g(downloadTask: r9.b_2, cause: D9.a_2.b_2?) {}

  override fun o(downloadTask: r9.b_2, i: Long) {
    downloadTask.h(i)
  }

  override fun l(downloadTask: r9.b_2, l: Long, l1: Long) {}

  override fun q(downloadTask: r9.b_2, cause: u9.b_2) {}
}
