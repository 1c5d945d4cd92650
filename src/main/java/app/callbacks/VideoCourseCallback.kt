package app.callbacks

import ads.SplashAdController
import app.dialog.BackKeyListener2
import app.dialog.LoadingDialog
import app.log2.ExerciseLists
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.data.ExploreLockPref

internal class VideoCourseCallback(val activity: VideoCourseActivity) : SplashAdController.Callback2 {

    override fun onStart() {
        VideoCourseActivity.logEvent(activity, NetUtils.decode("", ""))
    }

    override fun onLoaded() {
        val activity = activity
        activity.dismissDialog()
        activity.videoLocked = false
        val workoutId = activity.workout!!.id
        ExerciseLists.getExploreLockMap(activity).put(workoutId, System.currentTimeMillis())
        ExploreLockPref.exploreMap = ExerciseLists.exploreLockCache!!
        if (activity.needsLoad) {
            activity.loadVideoData(true)
        } else if (activity.needsDownload) {
            val workoutVo = activity.workoutVo
            if (workoutVo != null) {
                activity.downloadAndPlay(workoutVo, true)
            }
        } else {
            activity.playerHelper?.setType(0)
        }
        activity.switchView(activity.modeList)
        activity.pendingFlag = true
        VideoCourseActivity.logEvent(activity, NetUtils.decode("", ""))
    }

    override fun onComplete() {
        val activity = activity
        activity.switchView(activity.modeHidden)
        activity.pendingFlag = false
        val dialog = LoadingDialog(activity)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_loading_ad)
        dialog.setOnKeyListener(BackKeyListener2())
        activity.shownDialog = dialog
        dialog.show()
        VideoCourseActivity.logEvent(activity, NetUtils.decode("", ""))
    }

    override fun onResult(allowBack: Boolean) {
        val activity = activity
        activity.dismissDialog()
        if (allowBack) {
            VideoCourseActivity.logEvent(activity, NetUtils.decode("", ""))
            activity.cache.handle(activity)
        }
        activity.refreshVideoState(false)
    }

    override fun onTimeout() {
        val activity = activity
        activity.dismissDialog()
        if (activity.pendingFlag) return
        VideoCourseActivity.logEvent(activity, NetUtils.decode("", ""))
    }
}
