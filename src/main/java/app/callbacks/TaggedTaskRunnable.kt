/*
 * Runs deferred steps for several owners chosen by kind. These are positioning a demo title,
 * logging a photo size, opening the pay screen from MainActivity, showing a free-trial tip, and
 * queuing a plan result ripple. Two more branches call methods on k7.e_2 and q.f0_2 targets.
 */
package app.callbacks

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.PlanResultFragment
import app.context.AppContext
import config.SpUtils
import app.strings.NetUtils
import app.ui8.ScanResultFragment
import face.yoga.exercise.massage.skincare.activity.CosmeticDemoActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity
import face.yoga.exercise.massage.skincare.views.GuideUnpayFreeTrailTipView

// Runnable shared by several targets; [kind] selects the behaviour.
class TaggedTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val b = target as Any
    when (kind) {
    0 -> {
                val activity = b as CosmeticDemoActivity
                val animationView = activity.animationView
                if (animationView != null) {
                    val width = animationView.width
                    var layoutParams =
                        if (activity.titleView != null) activity.titleView!!.layoutParams as? ConstraintLayout.LayoutParams else null
                    if (layoutParams != null) {
                        // The top margin is 45% of the animation view's width, truncated: a width
                        // of 400 gives 180, and 333 gives 149.85, which becomes 149.
                        layoutParams.topMargin = (width * 9 / 20.0f).toInt()
                        if (activity.titleView != null) activity.titleView!!.layoutParams = layoutParams
                    }
                }
            }
    3 -> (b as k7.e_2).t(true)
    4 -> {
                val fragment = b as ScanResultFragment
                if (fragment.photoView != null) Log.e(
                    NetUtils.decodeString("", ""),
                    "   width = " + fragment.photoView!!.width + " height = " + fragment.photoView!!.height
                )
            }
    1 -> {
                val activity = b as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Both flags are written before the pay screen opens, and only while the
                    // activity is alive.
                    SpUtils.putBoolean(AppContext.get(), NetUtils.decodeString("", ""), true)
                    SpUtils.putBoolean(AppContext.get(), NetUtils.decodeString("", ""), true)
                    PayActivity.launch(37, activity)
                }
            }
            2 -> {
                val view = b as GuideUnpayFreeTrailTipView
                // A detached view is skipped, since the runnable may run after the view has left
                // the window.
                if (view.isAttachedToWindow) {
                    view.showTip(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                }
            }
    5 -> (b as q.f0_2).c(false)
    else -> {
                val fragment = b as PlanResultFragment
                if (!fragment.isFragmentGone()) {
                    if (fragment.rippleView2 != null) fragment.rippleView2!!.enqueueSteps()
                }
            }
    }
    }
}
