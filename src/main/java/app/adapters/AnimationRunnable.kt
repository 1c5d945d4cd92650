/*
 * Runs one deferred action on a target object, chosen by kind. Kind 0 triggers a training holder's
 * first task, kind 1 calls we_2.a, and kind 2 refreshes a scan result fragment. Any other kind
 * animates a ticker fragment's button toward a target height. The target is cast to the type each
 * kind expects, so a wrong pairing throws ClassCastException when the runnable runs. The ticker
 * branch reads on-screen positions and view heights, which are 0 before layout, so it only gives
 * useful distances after the views have been laid out.
 */
package app.adapters

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.fragment.app.Fragment
import app.anim.BasePlanFragment
import app.anim.CountdownIapFragment
import app.anim.HideAnimatorListener
import app.anim.TickerFragment
import guide.BaseScanResultFragment
import app.plan.ui.PlanGuideFragment
import app.strings.NetUtils
import com.inmobi.media.we_2

class AnimationRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 expects a TrainingPlanDelegate.TrainingViewHolder; when firstTask is
                // null, nothing happens.
                val task = (target as TrainingPlanDelegate.TrainingViewHolder).firstTask
                if (task != null) {
                    task.trigger()
                }
            }
            1 -> we_2.a(target as we_2)
            2 -> {
                val fragment = target as BaseScanResultFragment
                // Skipped while the fragment reports itself inactive.
                if (!fragment.isInactive()) {
                    fragment.refresh()
                }
            }

            else -> {
                val showTickerArg = TickerFragment.ARG_SHOW_TICKER
                val ticker = target as TickerFragment
                val root = ticker.rootLayout
                val button = ticker.buttonFrame
                // Stops early if the fragment is going away or either view is missing, since both
                // views are measured below.
                if (ticker.isDetachedOrFinishing() || root == null || button == null) {
                    return
                }
                // Target y in screen pixels; 0 means no close button was found and selects the
                // fallback below. Example: a close button at screen y 100 that is 40 px high gives
                // 100 + 40 / 2 = 120.
                var ticker2y = 0
                val parentPlanFragment: Fragment? = ticker.getParentFragment()
                if (parentPlanFragment is PlanGuideFragment) {
                    val parentPlanFragment2: Fragment? = ticker.getParentFragment()
                    val countdownIapFragment: Fragment? = (parentPlanFragment2 as PlanGuideFragment).getChildFragmentManager().findFragmentByTag(NetUtils.decodeString("", ""))
                    if (countdownIapFragment is CountdownIapFragment) {
                        val buttonXy = IntArray(2)
                        val backButton = (countdownIapFragment as BasePlanFragment).closeButton
                        if (backButton != null) {
                            backButton.getLocationOnScreen(buttonXy)
                            ticker2y = buttonXy[1] + backButton.getHeight() / 2
                        }
                    }
                }

                // Falls back to the root layout's height. A close button whose centre lands
                // exactly at 0 also takes this path.
                if (ticker2y == 0) {
                    ticker2y = root.getHeight()
                }
                val buttonXy = IntArray(2)
                button?.getLocationOnScreen(buttonXy)
                // Distance from the button's vertical centre to the target y. Example: button top
                // at 800, height 60 and target 120 give 120 - 800 - 30 = -710, a move upward.
                val translateDistance: Float = (ticker2y - buttonXy[1] - button.getHeight() / 2).toFloat()
                // The content container and the button each have properties driven from 1 to 0.2,
                // and the button also moves by translateDistance; all property names come from
                // NetUtils.decodeString.
                val animator: Animator = ObjectAnimator.ofFloat(ticker.contentContainer, NetUtils.decodeString("", ""), 1f, 0.2f)
                val animator1: Animator = ObjectAnimator.ofFloat(button, NetUtils.decodeString("", ""), 0f, translateDistance)
                val animator2: Animator = ObjectAnimator.ofFloat(button, NetUtils.decodeString("", ""), 1f, 0.2f)
                val animator3: Animator = ObjectAnimator.ofFloat(button, NetUtils.decodeString("", ""), 1f, 0.2f)
                val set: AnimatorSet? = ticker.currentAnimatorSet
                // Cancels a previous set that is still running, so two sets don't drive the same
                // views at once.
                if (set != null && set.isRunning()) {
                    set.cancel()
                }

                val newSet = AnimatorSet()
                ticker.currentAnimatorSet = newSet
                // This 500 ms duration applies to every child animator the set plays.
                newSet.setDuration(500)
                ticker.currentAnimatorSet?.addListener(HideAnimatorListener(ticker))
                val animatorSet: AnimatorSet? = ticker.currentAnimatorSet
                if (animatorSet != null) {
                    // All four animators start together.
                    animatorSet.play(animator)?.with(animator1)?.with(animator2)?.with(animator3)
                }
                ticker.currentAnimatorSet?.start()
            }
        }
    }
}
