/*
 * Listens to a batch download for VideoCourseActivity. A failed task sends the activity to
 * onNextClicked(2). Each completed file is checked against the action id ActionListHandler stored
 * in pendingIndex; on a match, readyState is posted true and pendingIndex is reset to -1. Every
 * completion, matched or not, reports the requestId and whether it equals total to the callback.
 */
package app.callbacks

import app.download.BatchDownloadListener
import app.log2.ExerciseLists
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class VideoCourseDownloadListener(
    private val activity: VideoCourseActivity,
    private val callback: (id: Int, success: Boolean) -> Unit,
) : BatchDownloadListener {

    override fun onProgress(progress: Long) {
    }

    override fun onError(taskId: Long, message: String) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.onNextClicked(2)
        }
    }

    override fun onComplete(fileUrl: String, requestId: Int, filePath: String, batchId: Long, total: Int) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val selectedIndex = activity.pendingIndex
        // The id is matched as text inside filePath; for example, id 12 matches any path
        // containing "12".
        if (selectedIndex != -1 && filePath.contains(selectedIndex.toString())) {
            val bodyPartCodes = ExerciseLists.bodyPartCodes
            // Ids in ExerciseLists.bodyPartCodes also need the file URL to contain a keyword, so
            // only that file marks them ready. Any other id is ready on its first matching file.
            if (bodyPartCodes.contains(activity.pendingIndex)) {
                val keyword = NetUtils.decodeString("", "")
                if (fileUrl.contains(keyword)) {
                    // postValue allows this to run off the main thread. Resetting pendingIndex to
                    // -1 stops later files from signalling again.
                    activity.readyState.postValue(true)
                    activity.pendingIndex = -1
                }
            } else {
                activity.readyState.postValue(true)
                activity.pendingIndex = -1
            }
        }
        // Runs even when nothing matched. The flag is true only when requestId equals total, for
        // example request 5 of 5.
        callback(requestId, requestId == total)
    }
}
