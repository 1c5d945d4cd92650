package listeners

import app.analytics.PresetTable
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/**
 * Progress of the download of the first workout's videos: the videos of the actions first, then
 * the extra videos of the body-part actions; the second half of the progress bar shows the share
 * done, and the bar is filled at the end.
 */
class ActionProgressCallback(
    private val total: Int,
    private val videoList: List<Int>,
    private val activity: FirstWorkoutActivity,
    private val extraList: ArrayList<Int>
) : (Int, Boolean) -> Unit {

    override fun invoke(index: Int, isFinal: Boolean) {
        if (isFinal || index >= videoList.size) {
            if (extraList.isEmpty()) {
                FirstWorkoutActivity.updateProgress(activity, 50, 0, 0, true, 6)
                return
            }
            activity.ensureActionsDownloaded(extraList, PresetTable.defaultPreset) { extraIndex, extraFinal ->
                if (extraFinal || extraIndex >= extraList.size) {
                    FirstWorkoutActivity.updateProgress(activity, 50, 0, 0, true, 6)
                } else {
                    FirstWorkoutActivity.updateProgress(activity, 50, videoList.size + extraIndex, total, false, 0)
                }
            }
            return
        }
        FirstWorkoutActivity.updateProgress(activity, 50, index, total, false, 0)
    }
}
