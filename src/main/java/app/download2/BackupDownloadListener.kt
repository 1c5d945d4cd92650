/*
 * Turns the end of one okdownload task into a single DownloadResult on an RxJava SingleEmitter,
 * with logging and event tracking that depend on the outcome. connected() stores the total length
 * on the task under MainDownloadListener's tag, and taskEnd() reads it back. A task that ends with
 * a block-info offset error, but whose file already has that length, is still reported as a
 * success. Every path of taskEnd() calls onSuccess exactly once, so failures reach the subscriber
 * as a result with success false, never as an error signal.
 */
package app.download2

import exceptions.CancelException
import exceptions.DownloadErrorException
import exceptions.SameTaskBusyException
import app.download3.DownloadResult
import app.workout.WorkoutHelper
import java.io.IOException
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import io.reactivex.rxjava3.core.SingleEmitter

class BackupDownloadListener(
    private val name: String, private val path: String, private val url: String, private val fileName: String,
    private val callback: SingleEmitter<DownloadResult>
) : DownloadListener1() {

  /**
   * A successful result carries the tag "backup" and the path as its file name; a task that ended
   * CANCELED yields success false with a CancelException.
   */
  override fun taskEnd(task: DownloadTask, error: EndCause, e: Exception?, cause: Listener1Assist.Listener1Model) {
    if (error == EndCause.COMPLETED) {
      WorkoutHelper.trackEventAlways("bs_dload_suc_$url", fileName)
      callback.onSuccess(DownloadResult(success = true, name, task, tag = "backup", fileName = path))
    } else {
      // The total length tag must be a Long so it can be compared with the temp file length.
      val dblock = task.getTag(MainDownloadListener.TOTAL_LENGTH_TAG)
      val message = e?.message
      // A block-info offset error is taken as success when the file already has the stored length
      if (dblock is Long && message != null && message.contains("The current offset on block-info isn't update correct")) {
        val tmpFile = task.file
        val tmpLength = dblock
        // With a stored length of 4096 and a task file of 4096 bytes, this returns success; a
        // missing file gives a null length, which never equals the Long, so the failure path runs.
        if (tmpLength == tmpFile?.length()) {
          WorkoutHelper.logError(name + " bs_download_fail_as_success", null)
          WorkoutHelper.trackEventAlways("bs_dload_fail_as_suc_$url", fileName)
          callback.onSuccess(DownloadResult(success = true, name, task, tag = "backup", fileName = path))
          return
        }
      }
      // Cancel and same-task-busy are only logged at info level; any other end cause is also
      // tracked and reported, and its name becomes the DownloadErrorException message.
      val failure: Exception = if (error == EndCause.CANCELED) {
        WorkoutHelper.logInfo(name + " bs_download_cancel, " + error + ", " + e?.printStackTrace())
        CancelException()
      } else if (error == EndCause.SAME_TASK_BUSY) {
        WorkoutHelper.logInfo(name + " bs_download_SAME_TASK_BUSY, " + e?.printStackTrace())
        SameTaskBusyException()
      } else {
        WorkoutHelper.logError(name + " bs_download_fail, " + error + ", " + e?.printStackTrace(), null)
        WorkoutHelper.trackEventAlways("bs_dload__" + url, fileName)
        WorkoutHelper.reportException(Exception(name + " bs_download_fail_" + url + ", " + error + ", " + e?.message))
        DownloadErrorException(error.name)
      }
      callback.onSuccess(DownloadResult(success = false, name, task, exception = failure, fileName = path))
    }
  }

  override fun taskStart(downloadTask: DownloadTask, cause: Listener1Assist.Listener1Model) {}

  override fun connected(downloadTask: DownloadTask, blockCount: Int, currentOffset: Long, i: Long) {
    // The last argument is stored as a Long under the shared tag, which is what the length check
    // in taskEnd() needs.
    downloadTask.addTag(MainDownloadListener.TOTAL_LENGTH_TAG, i)
  }

  override fun progress(downloadTask: DownloadTask, l: Long, l1: Long) {}

  override fun retry(downloadTask: DownloadTask, cause: ResumeFailedCause) {}
}
