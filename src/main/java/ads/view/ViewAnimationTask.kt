/*
 * Runs one of four UI jobs posted as a Runnable, picked by taskType, on a target whose type
 * differs per case and is cast on entry. Type 0 cancels and clears a pending task held by its
 * owner. Type 1 stretches several views of a result screen to fill spare screen height. Type 2
 * hands the target to a static call. Any other type lays out and fades in hint views of a ticker
 * fragment, then schedules that fragment's fallback runnable on its main handler.
 */
package ads.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AdConfig2 as AdConfig
import app.config.NetConfig
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import app.plan.ui.PlanGuideFragment
import app.strings.NetUtils
import ticker.AnimEndAction
import app.anim.TickerFragment
import app.core.DisplayUtils

/** Runs one of several posted UI tasks on [target], chosen by [taskType]. */
class ViewAnimationTask(
    @JvmField val target: Any,
    @JvmField val taskType: Int
) : Runnable {
    /**
     * The taskType given to the constructor picks the branch, and target must be of the type that
     * branch casts to, or the cast throws ClassCastException.
     */
    override fun run() {
        when (this.taskType) {
            0 -> {
                // The owner's pending field is read, cancelled with true, and then set to null, so
                // a second run of this task finds null and does nothing.
                val owner = this.target as com.my.target.a_2
                val pending = owner.b
                if (pending != null) {
                    pending.cancel(true)
                    owner.b = null
                }
                return
            }
            1 -> {
                val activity = this.target as ExerciseResultActivity
                // Stretch the spacer views when the content is shorter than the screen
                if (activity.anchorView.height < DisplayUtils.getRealHeightPx(activity)) {
                    val realHeightPx: Int = DisplayUtils.getRealHeightPx(activity)
                    // The spare height is split into units of 133, and each view below gains a
                    // fixed multiple of that unit on top of its current height; for example a 2400
                    // screen and a 2134 anchor give 266 / 133 = 2.0.
                    val height2: Float = (realHeightPx - activity.anchorView.height) / 133.0f
                    val layoutParams = activity.secoundControlView.layoutParams as ConstraintLayout.LayoutParams
                    // With the 2.0 unit from above, this view grows by 40 px, coreResultComponent
                    // by 48, titleDecorFirst by 24, titleDecorSecond by 74 and
                    // headerEffectAnimation by 80.
                    layoutParams.height = (20 * height2 + activity.secoundControlView.height).toInt()
                    activity.secoundControlView.layoutParams = layoutParams
                    val layoutParams2 = activity.coreResultComponent.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams2.height = (24 * height2 + activity.coreResultComponent.height).toInt()
                    activity.coreResultComponent.layoutParams = layoutParams2
                    val layoutParams3 = activity.titleDecorFirst.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams3.height = (12 * height2 + activity.titleDecorFirst.height).toInt()
                    activity.titleDecorFirst.layoutParams = layoutParams3
                    val layoutParams4 = activity.titleDecorSecond.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams4.height = (37 * height2 + activity.titleDecorSecond.height).toInt()
                    activity.titleDecorSecond.layoutParams = layoutParams4
                    val layoutParams5 = activity.headerEffectAnimation.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams5.height = (40 * height2 + activity.headerEffectAnimation.height).toInt()
                    activity.headerEffectAnimation.layoutParams = layoutParams5
                }
                return
            }
            2 -> {
                com.inmobi.media.f0_2.b(this.target as com.inmobi.media.d_2)
                return
            }
            else -> {
                val showTickerArg = TickerFragment.ARG_SHOW_TICKER
                val fragment = this.target as TickerFragment

                // The whole ticker branch, including the delayed fallback at the end, is skipped
                // once the fragment is detached or finishing.
                if (!fragment.isDetachedOrFinishing()) {
                    if (fragment.iconLeft != null && fragment.rootLayout != null && fragment.context != null) {

                        // This value is read but not used by the code that follows.
                        val iconTop = fragment.iconLeft?.top ?: 0
                        val planGuideFragment: PlanGuideFragment? = fragment.parentFragment as? PlanGuideFragment
                        val currentView: View? = planGuideFragment?.findCurrentView()

                        // Highlight the current page view with a half-transparent overlay
                        if (currentView != null) {
                            val location = IntArray(2)
                            currentView.getLocationOnScreen(location)
                            val height = currentView.height
                            val dimensionPixelSize =
                                fragment.resources.getDimension(R.dimen.action_bar_left_icon_width).toFloat()
                            val leftView: View? = fragment.iconLeft
                            if (leftView != null) {
                                val layoutParams = leftView.layoutParams
                                if (layoutParams is ConstraintLayout.LayoutParams) {
                                    // iconLeft is sized to cover the current view plus one icon
                                    // width above and below it; a view at screen y 500 and 200 px
                                    // tall with a 48 px icon width gives height 296 and topMargin
                                    // 452.
                                    layoutParams.height = (height.toFloat() + (dimensionPixelSize * 2.0f)).toInt()
                                    // The on-screen y of the current view is used directly as a
                                    // top margin.
                                    layoutParams.topMargin = (location[1].toFloat() - dimensionPixelSize).toInt()
                                    val leftViewForParams: View? = fragment.iconLeft
                                    if (leftViewForParams != null) {
                                        leftViewForParams.layoutParams = layoutParams
                                    }
                                }
                            }
                            val leftViewForVisibility: View? = fragment.iconLeft
                            if (leftViewForVisibility != null) {
                                leftViewForVisibility.visibility = View.VISIBLE
                            }
                            // The view alpha is set to 0.5 as well as animated, so iconLeft stays
                            // half transparent after the 520 ms fade-in ends.
                            val alphaAnimation = AlphaAnimation(0.0f, 0.5f)
                            alphaAnimation.duration = 520L
                            val leftViewForAlpha: View? = fragment.iconLeft
                            if (leftViewForAlpha != null) {
                                leftViewForAlpha.alpha = 0.5f
                            }
                            val leftViewForAnimation: View? = fragment.iconLeft
                            if (leftViewForAnimation != null) {
                                leftViewForAnimation.startAnimation(alphaAnimation)
                            }
                        }
                    }

                    val value: NetConfig = NetConfig.instance.value as NetConfig
                    // The config value is compared with a decoded string; a match animates
                    // footerText, and any other value animates iconRight in the same way.
                    if (AdConfig.getOrComputeCache(value) == NetUtils.decodeString("", "")) {
                        val planGuideFragment2: PlanGuideFragment? =
                            fragment.parentFragment as? PlanGuideFragment
                        val pageView: View? = planGuideFragment2?.findPageView()
                        val currentView: View? = planGuideFragment2?.findCurrentView()
                        val footer: View? = fragment.footerText
                        // The footer is positioned and animated only when the page view, the
                        // current view and footerText are all present.
                        if (!(pageView == null || footer == null || currentView == null)) {
                            val currentLocation = IntArray(2)
                            currentView.getLocationOnScreen(currentLocation)
                            var footerParams: ViewGroup.LayoutParams? = null
                            val footerForCheck: View? = fragment.footerText
                            var footerTop: Int
                            if (footerForCheck != null && footerForCheck.layoutParams is ConstraintLayout.LayoutParams) {
                                footerParams = fragment.footerText?.layoutParams
                                // The footer is centred on the top quarter of the current view; a
                                // view at y 500 and 200 px tall with a 40 px footer gives 500 + 50
                                // - 20 = 530.
                                footerTop = currentLocation[1] + (currentView.height / 4) - (footer.height / 2)
                                (footerParams as ConstraintLayout.LayoutParams).topMargin = footerTop
                                val footerForParams: View? = fragment.footerText
                                if (footerForParams != null) {
                                    footerForParams.layoutParams = footerParams
                                }
                            } else {
                                // Without ConstraintLayout params, footerTop stays 0, so the later
                                // translation equals the page view's full screen y.
                                footerTop = 0
                            }
                            val footerForVisibility: View? = fragment.footerText
                            if (footerForVisibility != null) {
                                footerForVisibility.visibility = View.VISIBLE
                            }
                            val footerForAlpha: View? = fragment.footerText
                            if (footerForAlpha != null) {
                                // The footer is made visible but fully transparent, so the
                                // animation below fades it in from alpha 0 to 1.
                                footerForAlpha.alpha = 0.0f
                            }
                            val pageLocation = IntArray(2)
                            pageView.getLocationOnScreen(pageLocation)
                            // The footer slides from its margin position to the page view's top;
                            // with the page at y 900 and footerTop 530 it moves down by 370 px
                            // over 620 ms.
                            val offsetY = pageLocation[1] - footerTop
                            footer.animate()?.translationY(offsetY.toFloat())?.alpha(1.0f)
                                ?.withEndAction(AnimEndAction())?.setDuration(620L)?.start()
                        }
                    } else {
                        val planGuideFragment3: PlanGuideFragment? =
                            fragment.parentFragment as? PlanGuideFragment
                        val pageView: View? = planGuideFragment3?.findPageView()
                        val currentView: View? = planGuideFragment3?.findCurrentView()
                        val rightView: View? = fragment.iconRight
                        // This mirrors the footer path: iconRight is only moved when the page
                        // view, the current view and iconRight all exist.
                        if (!(pageView == null || rightView == null || currentView == null)) {
                            val currentLocation = IntArray(2)
                            currentView.getLocationOnScreen(currentLocation)
                            val rightForCheck: View? = fragment.iconRight
                            var rightTop: Int

                            if (rightForCheck != null && rightForCheck.layoutParams is ConstraintLayout.LayoutParams) {
                                val rightLayoutParams: ViewGroup.LayoutParams? = fragment.iconRight?.layoutParams
                                val marginLayoutParams: ConstraintLayout.LayoutParams =
                                    rightLayoutParams as ConstraintLayout.LayoutParams
                                // iconRight is centred on the top quarter of the current view with
                                // the same formula as the footer, using its own height.
                                rightTop = currentLocation[1] + (currentView.height / 4) - (rightView.height / 2)
                                marginLayoutParams.topMargin = rightTop
                                val rightForParams: View? = fragment.iconRight
                                if (rightForParams != null) {
                                    rightForParams.layoutParams = marginLayoutParams
                                }
                            } else {
                                rightTop = 0
                            }
                            val rightForVisibility: View? = fragment.iconRight
                            if (rightForVisibility != null) {
                                rightForVisibility.visibility = View.VISIBLE
                            }
                            val rightForAlpha: View? = fragment.iconRight
                            if (rightForAlpha != null) {
                                rightForAlpha.alpha = 0.0f
                            }
                            val pageLocation = IntArray(2)
                            pageView.getLocationOnScreen(pageLocation)
                            // With rightTop left at 0, the icon translates by the page view's
                            // absolute screen y.
                            val offsetY = pageLocation[1] - rightTop
                            rightView.animate()?.translationY(offsetY.toFloat())?.alpha(1.0f)
                                ?.withEndAction(AnimEndAction())?.setDuration(620L)
                                ?.start()
                        }
                    }
                    // The fallback is posted 800 ms later, after the 620 ms slide has finished,
                    // and it is posted even when none of the views above were present.
                    fragment.mainHandler.postDelayed(fragment.fallbackLazy.value, 800L)
                }
                return
            }
        }
    }
}
