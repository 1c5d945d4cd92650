/*
 * Runs one of several deferred UI actions chosen by handlerId, on a target whose type must match
 * that id. Each branch casts target first, so a mismatched pair fails with a ClassCastException
 * when the runnable runs. The branches collapse a tip activity's goods layout, forward to a gene
 * plan holder's task, check the foreground task before posting a scroll, slide a dialog off the
 * screen, or start a fragment's two Lottie animations. Any other id goes to the else branch.
 */
package app.callbacks

import face.yoga.exercise.massage.skincare.activity.TipActivity
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog
import app.anim.TickerFragment
import app.anim.HideViewListener
import app.anim.HideSecondViewListener
import app.core.DisplayUtils
import app.core.ExposureTracker3
import app.adapters.GenePlanItemDelegate as GenePlanAdapter
import app.adapters.TaskRunnable
import app.strings.NetUtils
import app.text.StringSearch
import android.app.ActivityManager
import android.content.ComponentName
import android.view.View
import app.dialog.ActionDismissListener

class DelayedActionRunnable4(
    private val target: Any,
    private val handlerId: Int
) : Runnable {

    override fun run() {
        when (handlerId) {
            0 -> {
                // Collapse goods layout
                val activity = target as TipActivity
                activity.goodsLayout?.collapse()
            }
            1 -> {
                val vh = target as GenePlanAdapter.GenePlanViewHolder
                vh.thirdTask?.b()
            }
            2 -> {
                // Check the class name of the top activity before posting
                val tracker = target as ExposureTracker3
                // This defaults to true, so if the task query throws (no context, no service or an
                // empty task list), the scroll is still posted.
                var shouldScroll = true
                try {
                    val ctx = tracker.activity
                    val am = ctx?.getSystemService(NetUtils.aesDecryptRaw("", "")) as ActivityManager?
                    val tasks = am!!.getRunningTasks(1)
                    val topActivity: ComponentName = tasks.get(0).topActivity!!
                    val className = topActivity.className
                    // The scroll is kept only when StringSearch finds the decoded string in the
                    // top activity's class name.
                    shouldScroll = StringSearch.contains(className, NetUtils.aesDecryptRaw("", ""), false)
                } catch (ignored: Exception) {
                    // keep default true
                }
                if (shouldScroll) {
                    // Posting hands TaskRunnable id 1 to the scroll view's message queue instead
                    // of running it here.
                    tracker.scrollView?.post(TaskRunnable(tracker, 1))
                }
            }
            3 -> {
                // Animate content off-screen
                val dialog = target as ActionInfoDialog
                try {
                    // Moves the content down by one full screen height over 300 ms, with
                    // ActionDismissListener receiving the animation callbacks. Any error is
                    // printed rather than thrown.
                    dialog.getContentView()?.animate()
                        ?.translationY(DisplayUtils.getScreenHeightPx(dialog.context).toFloat())
                        ?.setListener(ActionDismissListener(dialog))
                        ?.setDuration(300L)
                        ?.start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            4 -> {
                // Play both Lottie animations
                val fragment = target as TickerFragment
                // Stops if the fragment is detached or finishing, before any of its Lottie views
                // are touched.
                if (fragment.isDetachedOrFinishing()) return

                // Each view is made visible and given its animation and its own listener class
                // before play starts, so the left and right views are handled separately.
                fragment.lottieLeft?.setVisibility(View.VISIBLE)
                fragment.lottieLeft?.setAnimation(NetUtils.aesDecryptRaw("", ""))
                fragment.lottieLeft?.addAnimatorListener(HideViewListener(fragment))
                fragment.lottieLeft?.playAnimation()

                fragment.lottieRight?.setVisibility(View.VISIBLE)
                fragment.lottieRight?.setAnimation(NetUtils.aesDecryptRaw("", ""))
                fragment.lottieRight?.addAnimatorListener(HideSecondViewListener(fragment))
                fragment.lottieRight?.playAnimation()
            }
            else -> {
                (target as z.w_2.a_2).b.onCameraAccessPrioritiesChanged()
            }
        }
    }
}
