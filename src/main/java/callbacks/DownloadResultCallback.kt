package callbacks

import app.download.BatchDownloadListener
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Listener of the download of a video course's clips: each finished clip goes to [callback] with
 * its index, the end of the batch with the final flag; a failure is shown by the page.
 */
class DownloadResultCallback(
  private val activity: VideoCourseActivity,
  private val callback: (Int, Boolean) -> Unit
) : BatchDownloadListener {

  override fun onSuccess(url: String, index: Int, path: String, taskId: Long, total: Int) {
    callback(index, false)
  }

  override fun onBatchCompleted(batchId: Long) {
    callback(0, true)
  }

  override fun onError(taskId: Long, message: String) {
    activity.onNextClicked(0)
  }
}
