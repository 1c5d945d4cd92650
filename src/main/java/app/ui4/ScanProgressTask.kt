/*
 * Advances the scanning progress bar by a fixed step on each run and reposts itself while below
 * 100. The loading text switches at 30 and 60, and the screen moves on once progress reaches 99.
 * It stops silently when the activity is finishing or the tip is hidden.
 */
package app.ui4

import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity
import kotlin.jvm.internal.Ref

class ScanProgressTask(
    val activity: GuideScanningActivity,
    val progressState: Ref.IntRef,
    val step: Int
) : Runnable {
    override fun run() {
        if (activity.isFinishingOrDestroyed() || !activity.isTipShown) return

        if (progressState.element < 100) {
            progressState.element += step
            // The bar is clamped at 100. With a step of 7, a value of 98 becomes 105 internally
            // but shows 100.
            activity.progressBar?.progress = if (progressState.element <= 100) progressState.element else 100

            activity.delayedHandler.value.postDelayed(this, activity.tipIntervalMs.toLong())
        }
        // With a step of 3, a value of 96 becomes 99, so a repost is queued and the activity
        // finishes in the same run. The reposted run then returns at the first check.
        if (progressState.element >= 99) {
            if (activity.isFinishingOrDestroyed() || !activity.isTipShown) return
            activity.navigateForward(false)
            activity.finish()
        }
        when {
            progressState.element >= 60 -> {
                activity.loadingText?.text = activity.getString(R.string.paper3_guide6)
            }
            progressState.element >= 30-> {
                activity.loadingText?.text = activity.getString(R.string.paper3_guide5)
            }
            else -> {
                activity.loadingText?.text = activity.getString(R.string.paper3_guide4)
            }
        }
    }
}
