package callbacks

import app.analytics.PresetTable
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Progress of the download of a video course's clips: the action clips fill the second half of the
 * progress bar, then the extra clips; when all are there the page is refreshed.
 */
class ActionDownloadCallback(
  private val total: Int,
  private val actionIds: List<Int>,
  private val vo: WorkoutVo,
  private val activity: VideoCourseActivity,
  private val extraIds: ArrayList<Int>,
  private val needCheckVideo: Boolean,
  private val startTime: Long
) : (Int, Boolean) -> Unit {

  override fun invoke(index: Int, isFinal: Boolean) {
    if (isFinal || index >= actionIds.size) {
      if (extraIds.isEmpty()) {
        finish()
        return
      }
      val extraKey = PresetTable.selectDefaultPreset(vo.workoutId, activity.fromPlan)
      activity.ensureDownloaded(extraIds, extraKey, needCheckVideo) { extraIndex, extraFinal ->
        if (extraFinal || extraIndex >= extraIds.size) {
          finish()
        } else {
          showProgress(actionIds.size + extraIndex)
        }
      }
      return
    }
    showProgress(index)
  }

  private fun showProgress(done: Int) {
    if (total <= 0) return
    activity.updateProgress(done * 100 / total / 2 + 50, 0, 0, 14)
  }

  private fun finish() {
    activity.needsVideoDownload = false
    activity.updateProgress(50, 0, 0, 6)
    activity.refreshState(false)
  }
}
