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
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        CourseActivity.trackAdEvent(activity, NetUtils.decodeString("", ""))
    }

    override fun onTimeout() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        activity.hideAdLoading()
        if (!activity.rewardEarned) {
            CourseActivity.trackAdEvent(activity, NetUtils.decodeString("", ""))
        }
    }

    override fun onComplete() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.updateLockState(activity.requestCodeA)
        activity.rewardEarned = false
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val dialog = LoadingDialog(activity)
        dialog.setCancelable(false)
        // loading dialog layout
        dialog.setContentView(2131558602)
        dialog.setOnKeyListener(BackKeyListener2())
        activity.loadingDialog = dialog
        dialog.show()
        CourseActivity.trackAdEvent(activity, NetUtils.decodeString("", ""))
    }

    override fun onLoaded() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        activity.hideAdLoading()
        activity.isWaitingForAd = false
        val id = activity.workoutData?.id
        val network = activity.isDownloaded
        val isDownloadSuccess = activity.needDownloadVideo
        val status = MediaCacheUtils.isNetworkConnected(AppContextHolder.getContext().applicationContext)
        val content = "adReward success workout${id},isDownload=${network},needDownloadVideo=${isDownloadSuccess}, network status=$status"
        AppLog.log(content, NetUtils.decodeString("", ""))

        //1.记录动作数据
        val workId = activity.workoutData!!.id!!
        ExerciseLists.getUnlockTimes(activity).put(workId, System.currentTimeMillis())
        ExploreLockPref.lockTimeMap = ExerciseLists.exploreLockCache!!

        //2.开始准备运动
        if (activity.isDownloaded) {
            activity.startWorkout(true)
        } else {
            if (activity.needDownloadVideo) {
                activity.workoutVo?.let {
                    activity.playVideo(it, true)
                }
            } else {
                activity.startButton?.setState(0)
            }
        }

        activity.updateLockState(activity.requestCodeB)
        activity.rewardEarned = true
        CourseActivity.trackAdEvent(activity, NetUtils.decodeString("", ""))

    }

    override fun onResult(result : Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.hideAdLoading()
        if (result) {
            CourseActivity.trackAdEvent(activity, NetUtils.decodeString("", ""))
            activity.rewardAd.show(activity)
        }

        activity.setAdRequesting(false)
    }
}
