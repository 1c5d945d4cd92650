/*
 * Runs one of several host-specific UI steps, chosen by `kind`; `host` is cast to the type that
 * branch expects, so a mismatched pair throws ClassCastException. Kind 0 sizes a header from the
 * footer, 1 scrolls a list to the top, 2 starts a looping sweep animation on a coach hint, and 3
 * hands the host to `E6_2.b`. Any other kind prepares the countdown fragment's ready text and
 * height, then starts its height animator.
 */
package app.ui4

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.callbacks.ViewBundleHelper
import app.core.DisplayUtils
import app.dialog.TranslationAnimatorListener
import app.ui3.DurationFormatter
import app.ui8.CountdownFragment
import app.ui.recycler.RecyclerAnimations
import com.inmobi.media.E6_2
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideDailyRoutineActivity
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import paging.CosmeticAdapterCallback
import math.MathUtil

/**
 * Runnable whose work is selected by kind.
 */
class DeferredTask(val host: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val a = host as GuideDailyRoutineActivity
                a.headerView5?.run {
                    val params = layoutParams?.apply {
                        // The new height is the footer's height plus a dimension offset, for
                        // example 120 px + 24 px = 144 px. The footer reports 0 until it has been
                        // laid out, so this only gives a real value after layout.
                        height = a.footerView!!.height + a.resources.getDimensionPixelOffset(2131165943)
                    }
                    // Assigning layoutParams again makes the view request a new layout, so the
                    // changed height is applied.
                    a.headerView5!!.layoutParams = params
                }
            }
            1 -> {
                val a = host as CosmeticAdapterCallback<*, *>
                a.recyclerView?.scrollToPosition(0)
            }
            2 -> {
                val a = host as CoachDialog
                // An animator is created only when none is running, so running this task again
                // does not stack animators.
                if (a.hintLayout?.visibility != View.GONE && a.closeIcon != null && (a.hintAnimator == null || !a.hintAnimator!!.isRunning)) {
                    // The values run from minus the icon's width to the layout's width plus the
                    // icon's width, so the icon starts fully hidden on the left and ends fully
                    // past the right. For example, a 40 px icon over a 300 px layout sweeps from
                    // -40 to 340.
                    a.hintAnimator = ValueAnimator.ofFloat(
                        -a.closeIcon!!.width.toFloat(),
                        a.hintLayout!!.width.toFloat() + a.closeIcon!!.width
                    ).apply {
                        addUpdateListener(TranslationAnimatorListener(a))
                    }
                    // Each pass takes 2 s and restarts from the beginning with no end. Nothing in
                    // this branch stops it.
                    a.hintAnimator?.duration = 2000
                    a.hintAnimator?.repeatCount = ValueAnimator.INFINITE
                    a.hintAnimator?.repeatMode = ValueAnimator.RESTART
                    a.hintAnimator?.start()
                }
            }
            3 -> {
                val a = host as E6_2
                E6_2.b(a)
            }
            else -> {
                val a = host as CountdownFragment
                // A detached fragment has no context or activity, and getString would throw, so
                // the branch stops here.
                if (!a.isAdded) return
                a.context?.run {
                    // `restDuration` is set to 32% of the real screen height in pixels, not a
                    // time. For example, 2400 px gives 768. `readyHeight` then adds the ready
                    // view's height to that.
                    a.restDuration = (DisplayUtils.getRealHeightPx(this) * 0.32).toInt()
                    a.readyView?.height?.run {
                        a.readyHeight = a.restDuration + this
                    }
                }
                if (a.activity is ActionActivity) {
                    (a.activity as ActionActivity).currentWorkoutData?.run {
                        // `times` is divided by 60 before rounding, so 120 becomes 2.0. Zero or
                        // negative values become 0.
                        val time =
                            DurationFormatter.format(MathUtil.round(if (times > 0) times / 60F else 0F))
                        (a.readyView as? TextView)?.text = ViewBundleHelper.formatString(
                            arrayOf<Any>(time), 1, a.getString(2132018814), "", ""
                        ).uppercase()
                        (a.nextView as? TextView)?.text = name.uppercase()
                    }
                }
                a.startAnimator =
                    RecyclerAnimations.createHeightAnimator(a.readyView, a.restDuration, CountdownFragment.AnimatorEndListener(a))
                // The view is made visible before the animator starts, so the height animation is
                // seen from its first frame.
                a.readyView?.visibility = View.VISIBLE
                a.startAnimator?.start()
            }
        }
    }
}
