/*
 * Runs one of seven short tasks picked by action, casting target to the type that task needs.
 * target may be null, but only action 0 handles a null target. Several tasks check whether their
 * activity is finishing or destroyed before they touch views. Action 1 sleeps two seconds on the
 * calling thread, then hands off to UiActionRunnable action 1 on the UI thread.
 */
package app.runnables

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.widget.LinearLayout
import androidx.camera.core.f_2
import app.anim.OfferFragment
import app.audio2.AudioFileUtil
import app.core.EventLogger
import app.scanner.ScanController
import app.strings.NetUtils
import app.text.AutoSizeHelper
import androidx.core.widget.AutoSizeableTextView as AutoSizeable
import app.ui.promo.PriceViewHolder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugAnalysisActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity

class UiTaskRunnable(

    /** Object the task acts on; its type depends on [action]. */
    private val target: Any?,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (this.action) {
            0 -> {
                // A null target is allowed here and skips the call.
                val camera = this.target as f_2?
                camera?.b()
                return
            }

            1 -> {
                val defaultValue = DebugAnalysisActivity.DEFAULT_VALUE
                // Blocks the current thread for 2000 ms; run on the main thread, this freezes the
                // UI for that time.
                SystemClock.sleep(2000.toLong())
                val activity = this.target as DebugAnalysisActivity
                activity.runOnUiThread(UiActionRunnable(activity, 1))
                return
            }

            2 -> {
                val defaultFlag = VideoCourseActivity.DEFAULT_FLAG
                val activity = this.target as VideoCourseActivity
                if (activity.isDestroyed || activity.isFinishing) return
                activity.progressPanel?.setState(0)
                return
            }

            3 -> {
                val defaultValue = GuideReminderActivity.defaultValue
                val activity = this.target as GuideReminderActivity
                if (activity.isDestroyed || activity.isFinishing) return
                // it has auto size feature
                val oldMaxTextSize = if (Build.VERSION.SDK_INT >= 27) {
                    AutoSizeHelper.Api27Impl.getAutoSizeMaxTextSize(
                        activity.headerView
                    )
                } else if (activity.headerView is AutoSizeable) {
                    (activity.headerView as AutoSizeable).getAutoSizeMaxTextSize()
                } else {
                    -1
                }

                val flag =
                    if (activity.headerView.textSize < oldMaxTextSize) java.lang.Boolean.TRUE else java.lang.Boolean.FALSE
                // Continues only when auto-size is available and the header's current text size is
                // below its max; the subtitle's top margin then becomes
                // guide_reminder_header_height, truncated to pixels.
                if (oldMaxTextSize == -1 || !flag) return
                val dimension =
                    activity.resources.getDimension(R.dimen.guide_reminder_header_height)
                val layoutParams =
                    activity.subtitleView.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.topMargin = dimension.toInt()
                activity.subtitleView.layoutParams = layoutParams
                return
            }

            4 -> {
                val holder = this.target as PriceViewHolder
                if (holder.context !is Activity) return
                val activity = holder.context as Activity
                // Ripple steps are queued only while the holder's context is a live Activity.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    holder.rippleView?.enqueueSteps()
                    return
                }
                return
            }

            5 -> {
                val scanController = this.target as ScanController
                // A locked controller ignores the run; otherwise its listener is given the
                // controller itself.
                if (scanController.locked) return
                val listener = scanController.listener
                listener.handle(scanController)
                return
            }

            else -> {
                val defaultType = OfferFragment.DEFAULT_TYPE
                val offerFragment = this.target as OfferFragment
                // Logs only when AudioFileUtil.isFragmentAlive returns false for the fragment and
                // it has both a context and an offer type; the payload is buildShareText(true).
                if (AudioFileUtil.isFragmentAlive(offerFragment, true) || offerFragment.context == null || offerFragment.offerType == null) return
                EventLogger.log(
                    offerFragment.context,
                    NetUtils.decodeString("", ""),
                    offerFragment.buildShareText(true)
                )
                return
            }
        }
    }
}
