/*
 * Reacts to the stages of a SplashAdController ad flow on the video course screen. onComplete
 * hides the panel and shows a non-cancelable loading dialog stored as the activity's waitDialog,
 * and onLoaded, onResult and onTimeout each dismiss it. spareFlag is set true by onLoaded and
 * false by onComplete, and it lets onTimeout skip its log after a load has succeeded. Stages are
 * logged through logWithSource.
 */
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
        activity.logWithSource(NetUtils.decode("", ""))
    }

    override fun onLoaded() {
        val activity = activity
        activity.dismissWaitDialog()
        activity.isLocked = false
        val workoutId = activity.workoutData!!.id
        // The workout's unlock time is stamped into the explore lock map, then the cache is copied
        // into ExploreLockPref. The !! throws if exploreLockCache is null.
        ExerciseLists.getExploreLockMap(activity).put(workoutId, System.currentTimeMillis())
        ExploreLockPref.lockTimeMap = ExerciseLists.exploreLockCache!!
        // The next step is picked in order. A pending workout load comes first. Otherwise a video
        // check runs if workoutVo exists, and failing both the progress panel is reset to type 0.
        if (activity.needsWorkoutLoad) {
            activity.loadWorkout(true)
        } else if (activity.needsVideoDownload) {
            val workoutVo = activity.workoutVo
            if (workoutVo != null) {
                activity.checkVideos(workoutVo, true)
            }
        } else {
            activity.progressPanel?.setType(0)
        }
        activity.movePanel(activity.panelInline)
        activity.spareFlag = true
        activity.logWithSource(NetUtils.decode("", ""))
    }

    override fun onComplete() {
        val activity = activity
        activity.movePanel(activity.panelHidden)
        activity.spareFlag = false
        val dialog = LoadingDialog(activity)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_loading_ad)
        // setCancelable(false) stops back and outside taps from closing the dialog, and back key
        // events go to BackKeyListener2.
        dialog.setOnKeyListener(BackKeyListener2())
        activity.waitDialog = dialog
        dialog.show()
        activity.logWithSource(NetUtils.decode("", ""))
    }

    override fun onResult(allowBack: Boolean) {
        val activity = activity
        activity.dismissWaitDialog()
        // The ad is shown only when allowBack is true, while refreshState(false) runs in both
        // cases.
        if (allowBack) {
            activity.logWithSource(NetUtils.decode("", ""))
            activity.cache.showAd(activity)
        }
        activity.refreshState(false)
    }

    override fun onTimeout() {
        val activity = activity
        activity.dismissWaitDialog()
        if (activity.spareFlag) return
        activity.logWithSource(NetUtils.decode("", ""))
    }
}
