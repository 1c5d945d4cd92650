/*
 * Receives a loaded workout for the video course screen. It stores a Gson-made copy on the
 * activity, passes the copy and needToDownloadMusic to checkVideos, then shows the workout's
 * actions. A load error shows the state layout.
 */
package app.callbacks

import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2
import com.google.gson.Gson
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * callback for a loaded workout
 */
class VideoWorkoutCallback(
    val activity: VideoCourseActivity,
    val needToDownloadMusic: Boolean
) :
    WorkoutRepository2.WorkoutListCallback {

    override fun onLoaded(_workoutVo: WorkoutVo) {
        var workoutVo: WorkoutVo? = _workoutVo
        NetUtils.decodeString("", "")
        // A workout without a data list is ignored, and the activity keeps its previous workoutVo.
        if (workoutVo!!.dataList==null) {
            return
        }
        try {
            // The Gson round trip yields a separate object; if serialising fails, the original
            // object is kept and used.
            val json: String = Gson().toJson(workoutVo)
            workoutVo = Gson().fromJson(json, WorkoutVo::class.java)
        }
        catch (ignored: java.lang.Exception) {}
        activity.workoutVo = (workoutVo)
        activity.checkVideos(workoutVo!!, needToDownloadMusic)
        // Exceptions from showActions are printed; by then the workout is stored and its videos
        // have been checked.
        try {
            activity.showActions(
                activity.workoutVo!!.getDataList(),
                activity.workoutVo!!.getActionFramesMap(), activity.workoutVo!!.getExerciseVoMap()
            )

        }
        catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(error: String) {
        try {
            activity.showStateLayout(true)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

}
