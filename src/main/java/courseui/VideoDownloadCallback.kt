package courseui

import app.analytics.PresetTable
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * Progress of the download of a course's videos: the videos of the actions first, then the extra
 * videos of the body-part actions; the page shows the share done and is updated at the end.
 */
class VideoDownloadCallback(
    private val videoCount: Int,
    private val videoList: List<Int>,
    private val vo: WorkoutVo,
    private val activity: CourseActivity,
    private val extraList: ArrayList<Int>,
    private val fromReward: Boolean,
    private val startTime: Long
) : (Int, Boolean) -> Unit {

    override fun invoke(index: Int, isFinal: Boolean) {
        if (isFinal || index >= videoList.size) {
            if (extraList.isEmpty()) {
                finish()
                return
            }
            val extraSource = PresetTable.selectDefaultPreset(vo.workoutId, activity.fromWorkoutList)
            activity.downloadActionVideos(extraList, extraSource, fromReward) { extraIndex, extraFinal ->
                if (extraFinal || extraIndex >= extraList.size) {
                    finish()
                } else {
                    showProgress(videoList.size + extraIndex)
                }
            }
            return
        }
        showProgress(index)
    }

    private fun showProgress(done: Int) {
        if (videoCount <= 0) return
        CourseActivity.updateProgress(activity, done * 100 / videoCount / 2 + 50, 0, 0, 14)
    }

    private fun finish() {
        activity.needDownloadVideo = false
        CourseActivity.updateProgress(activity, 50, 0, 0, 6)
        activity.updateButton(false)
    }
}
