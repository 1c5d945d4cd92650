/*
 * Uses the same integer-selected dispatch as ActivityTaskRunnable, for another set of receivers:
 * the constructor stores an untyped kind and a selector, and run() casts kind to the type the
 * chosen branch needs. Branches 2 and 4 do not finish the work themselves. They post a second
 * runnable onto a view's message queue (ActivityTaskRunnable with target 7, or DispatchRunnable
 * with selector 2), so the follow-up runs on the UI thread after the current work.
 */
package app.ads

import android.app.ActivityManager
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import app.core.ExposureTracker2
import app.dispatch.DispatchRunnable
import app.massage.ui.MaskHintAnimator
import app.massage.ui.RecyclerSwipeTask
import app.text.StringSearch
import app.text.TextMatcher
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation
import com.inmobi.media.d0_2
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog

/** Runs one of several small tasks on [kind], picked by [target]. */
public class TaskRunnable(val kind: Any?, val target: Int) : Runnable {

    public override fun run() {
        when (target) {
            0 -> {
                val callback = this.kind as ChallengeCompletionCallback?
                if (callback == null) {
                    return
                }
                callback.onChallengeCompleted()
            }
            1 -> {
                // Playback on the MusicPlayer singleton is stopped before the activity records
                // that nothing is playing.
                com.google.music.player.MusicPlayer.getInstance().stopPlayback()
                (this.kind as SoundOptionActivity).wasPlaying = false
            }
            2 -> {
                val deviceUtils = this.kind as ExposureTracker2
                // matches starts true, so any failure inside the try still posts the exposure
                // check, such as a missing host or service or an empty task list. Only a
                // successful lookup whose top-activity class name fails the TextMatcher test
                // suppresses it.
                var matches = true
                try {
                    val context = deviceUtils.host
                    val systemService = context?.getSystemService(
                        StringSearch.decode("", "")
                    ) as ActivityManager?
                    val topActivity = systemService!!.getRunningTasks(1)[0].topActivity
                    val className = topActivity!!.className
                    matches = TextMatcher.contains(
                        className,
                        StringSearch.decode("", ""), false
                    )
                } catch (e: Exception) {
                }
                if (matches) {
                    // The follow-up is ActivityTaskRunnable branch 7. If recyclerView is null,
                    // nothing is posted.
                    deviceUtils.recyclerView?.post(ActivityTaskRunnable(deviceUtils, 7))
                }
            }
            3 -> {
                AWSS3StorageGetPresignedUrlOperation.b(this.kind as AWSS3StorageGetPresignedUrlOperation)
            }
            4 -> {
                val cosmeticScoringDialog = this.kind as CosmeticScoringDialog
                val str = cosmeticScoringDialog.cosmeticName
                // A null or empty cosmetic name posts nothing, while a name such as Cream posts
                // the DispatchRunnable.
                if (str != null && str.length != 0) {
                    cosmeticScoringDialog.contentView?.post(DispatchRunnable(cosmeticScoringDialog, 2))
                }
            }
            5 -> {
                val autoScrollMaskHintAnimator = this.kind as MaskHintAnimator
                // A destroyed or finished animator is skipped.
                if (autoScrollMaskHintAnimator.isDestroyed()) {
                    return
                }
                if (autoScrollMaskHintAnimator.finished) {
                    return
                }
                // The RecyclerSwipeTask is registered before the smooth scroll to position 2
                // starts, so it is in place when the scroll ends.
                autoScrollMaskHintAnimator.runAfterScroll(RecyclerSwipeTask(autoScrollMaskHintAnimator))
                autoScrollMaskHintAnimator.recyclerView?.smoothScrollToPosition(2)
            }
            else -> {
                d0_2.a(this.kind as d0_2)
            }
        }
    }
}
