/*
 * Reacts to the stages of a rewarded ad shown from CourseActivity, driving a loading dialog, the
 * start button and the workout unlock. onComplete shows a non-cancelable dialog stored in
 * activity.downloadDialog, which onTimeout, onLoaded and onResult close through
 * dismissDownloadDialog. extraFlag is cleared in onComplete and set in onLoaded; onTimeout logs
 * its extra event only while the flag is false. onLoaded unlocks the workout, stores its unlock
 * time and then starts or prepares it.
 */
package app.callbacks

import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.data.ExploreLockPref
import ads.SplashAdController
import app.log.Logger2
import app.strings.NetUtils
import app.media.cache.MediaCacheUtils
import app.log2.ExerciseLists
import app.dialog.LoadingDialog
import app.dialog.BackKeyListener2
import app.context.AppContextHolder
import app.log.Logger2 as AppLog

class CourseAdCallback (private val activity : CourseActivity) : SplashAdController.Callback2 {
    override fun onStart() {
        // Every callback returns at once for a finishing or destroyed activity, so no dialog or
        // view of a dead window is touched.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        CourseActivity.logWithSource(activity, NetUtils.decodeString("", ""))
    }

    override fun onTimeout() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        activity.dismissDownloadDialog()
        if (!activity.extraFlag) {
            CourseActivity.logWithSource(activity, NetUtils.decodeString("", ""))
        }
    }

    override fun onComplete() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.moveStartButton(activity.requestCodeA)
        activity.extraFlag = false
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val dialog = LoadingDialog(activity)
        dialog.setCancelable(false)
        // loading dialog layout
        dialog.setContentView(2131558602)
        // The dialog cannot be cancelled, and its key events go to BackKeyListener2.
        dialog.setOnKeyListener(BackKeyListener2())
        activity.downloadDialog = dialog
        dialog.show()
        CourseActivity.logWithSource(activity, NetUtils.decodeString("", ""))
    }

    override fun onLoaded() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        activity.dismissDownloadDialog()
        activity.isLocked = false
        val id = activity.workoutData?.id
        val network = activity.isDownloaded
        val isDownloadSuccess = activity.needDownloadVideo
        val status = app.core.AppUtils2.isNetworkConnected(AppContextHolder.getContext().applicationContext)
        val content = "adReward success workout${id},isDownload=${network},needDownloadVideo=${isDownloadSuccess}, network status=$status"
        AppLog.log(content, NetUtils.decodeString("", ""))

        //1.记录动作数据
        val workId = activity.workoutData!!.id
        // The unlock time is stored under the workout id, and the cached map is then assigned to
        // ExploreLockPref.lockTimeMap. workoutData and exploreLockCache must be non-null here, or
        // !! throws.
        ExerciseLists.getExploreLockMap(activity).put(workId, System.currentTimeMillis())
        ExploreLockPref.lockTimeMap = ExerciseLists.exploreLockCache!!

        //2.开始准备运动
        if (activity.isDownloaded) {
            activity.startWorkout(true)
        } else {
            // When the workout is not downloaded, checkDownloaded handles a needed video if
            // workoutVo exists; otherwise the start button goes back to state 0.
            if (activity.needDownloadVideo) {
                activity.workoutVo?.let {
                    activity.checkDownloaded(it, true)
                }
            } else {
                activity.startButton?.setState(0)
            }
        }

        activity.moveStartButton(activity.requestCodeB)
        activity.extraFlag = true
        CourseActivity.logWithSource(activity, NetUtils.decodeString("", ""))

    }

    override fun onResult(result : Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.dismissDownloadDialog()
        // Only a true result logs and shows the ad; the button is updated with false either way.
        if (result) {
            CourseActivity.logWithSource(activity, NetUtils.decodeString("", ""))
            activity.splashAdController.showAd(activity)
        }

        activity.updateButton(false)
    }
}
