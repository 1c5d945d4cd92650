/*
 * Drives the PlanGuideFragment it was built with in response to each ViewState it receives.
 * Depending on the state, it hides or fades the fragment's sub container, starts animations or
 * timers on a child fragment found by tag, adds a trial child fragment, or passes navigation to
 * the fragment or to its PlanGeneratingActivity. It keeps no state of its own: everything it reads
 * or changes lives on the fragment, its view model, its activity or its child fragments.
 * ProfileConfig's isValid flag chooses between two visual versions of both the fade-in and the
 * fade-out.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.anim.CountdownIapFragment
import app.anim.TickerFragment
import app.anim.TrialIapFragment
import app.anim.VisibilityTimeoutTask
import app.analytics.AdConfig2
import app.config.ProfileConfig
import premium.PremiumFragment
import premium.ViewState
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

class PlanStateObserver(
    val fragment: PlanGuideFragment
) : Observer<ViewState> {

    override fun onChanged(state: ViewState) {
        when (state) {
            ViewState.HideEvent -> {
                fragment.subContainer?.visibility = View.GONE
                // Setting isRestored here changes a later AnimateEvent, which then treats the user
                // as not premium. The flag written to savedStateHandle is kept across process
                // recreation.
                fragment.viewModel.isRestored = true
                fragment.viewModel.savedStateHandle.set(
                    NetUtils.decodeString("", ""),
                    true
                )
                (fragment.activity as? PlanGeneratingActivity)?.shownOnce = true

                val childFragment = fragment.childFragmentManager.findFragmentByTag(
                    NetUtils.decodeString("", "")
                )
                (childFragment as? CountdownIapFragment)?.let { countdownFragment ->
                    if (SubscriptionChecker.isSubscribed(countdownFragment.context)) {
                        countdownFragment.trackPageShown(39)
                    }
                    countdownFragment.startCountdown(countdownFragment.timeoutMillis)
                }
            }

            ViewState.FadeInEvent -> {
                // The early return stops the fade-in from touching views after the fragment has
                // been torn down.
                if (fragment.isDetachedOrFinishing()) {
                    return
                }

                if (ProfileConfig.getInstance().isValid) {
                    // If the container is already visible, nothing happens, so a repeated fade-in
                    // does not restart the animations.
                    if (fragment.subContainer?.visibility == View.VISIBLE) {
                        return
                    }

                    val childFragment = fragment.childFragmentManager.findFragmentByTag(
                        NetUtils.decodeString("", "")
                    )
                    (childFragment as? TickerFragment)?.let { tickerFragment ->
                        if (tickerFragment.progressView != null && tickerFragment.promptText != null) {
                            tickerFragment.lottieRing?.visibility = View.GONE
                            tickerFragment.captionText?.visibility = View.GONE
                            tickerFragment.progressView?.visibility = View.GONE

                            tickerFragment.dividerView?.visibility = View.VISIBLE
                            tickerFragment.lottieSpin?.visibility = View.VISIBLE
                            tickerFragment.badgeView?.visibility = View.VISIBLE

                            tickerFragment.lottieSpin?.playAnimation()
                            tickerFragment.lottieGlow?.playAnimation()
                            tickerFragment.lottieSpark?.playAnimation()
                            tickerFragment.lottieHalo?.playAnimation()
                            tickerFragment.lottieBurst?.playAnimation()
                            tickerFragment.lottieStar?.playAnimation()

                            // The prompt fades from fully transparent to opaque over 400 ms.
                            tickerFragment.promptText?.run {
                                alpha = 0f
                                visibility = View.VISIBLE
                                animate().alpha(1f).setDuration(400L).start()
                            }

                            // 1700 ms later, uiSignal is emitted. launchWhenStarted holds the
                            // emission until the ticker is at least started. If lottieStar is
                            // null, nothing is posted.
                            tickerFragment.lottieStar?.postDelayed({
                                tickerFragment.lifecycleScope.launchWhenStarted {
                                    tickerFragment.uiSignal.emit(Unit)
                                }
                            }, 1700L)
                        }

                        fragment.subContainer?.visibility = View.VISIBLE
                        val fadeIn = AlphaAnimation(0f, 1f)
                        fadeIn.duration = 240L
                        fragment.subContainer?.startAnimation(fadeIn)
                    }
                } else {
                    // This version needs only progressView. It shows the ring and caption, hides
                    // the badge and leaves promptText untouched.
                    if (fragment.subContainer?.visibility == View.VISIBLE) {
                        return
                    }

                    val childFragment = fragment.childFragmentManager.findFragmentByTag(
                        NetUtils.decodeString("", "")
                    )
                    (childFragment as? TickerFragment)?.let { tickerFragment ->
                        if (tickerFragment.progressView != null) {
                            tickerFragment.lottieRing?.visibility = View.VISIBLE
                            tickerFragment.captionText?.visibility = View.VISIBLE
                            tickerFragment.badgeView?.visibility = View.GONE
                            tickerFragment.dividerView?.visibility = View.VISIBLE

                            tickerFragment.lottieRing?.setAnimation(
                                NetUtils.decodeString("", "")
                            )
                            tickerFragment.lottieRing?.playAnimation()

                            // The property named by the decoded string is animated from 0 to 1
                            // over 400 ms.
                            ObjectAnimator.ofFloat(
                                tickerFragment.progressView,
                                NetUtils.decodeString("", ""),
                                0f,
                                1f
                            ).apply {
                                duration = 400L
                                start()
                            }

                            // The caption slides in, and a VisibilityTimeoutTask bound to the same
                            // ticker fragment is passed along with it.
                            TickerFragment.animateSlideInUp(
                                tickerFragment.captionText!!,
                                VisibilityTimeoutTask(tickerFragment)
                            )
                        }

                        fragment.subContainer?.visibility = View.VISIBLE
                        val fadeIn = AlphaAnimation(0f, 1f)
                        fadeIn.duration = 240L
                        fragment.subContainer?.startAnimation(fadeIn)
                    }
                }
            }

            ViewState.FadeOutEvent -> {
                if (ProfileConfig.getInstance().isValid) {
                    // In the valid-profile version the container disappears at once with no
                    // animation.
                    fragment.subContainer?.visibility = View.GONE

                    val childFragment = fragment.childFragmentManager.findFragmentByTag(
                        NetUtils.decodeString("", "")
                    )
                    if (childFragment is TrialIapFragment) {
                        // Only TrialIapFragment and PremiumFragment children get follow-up work;
                        // any other child, or none, gets nothing.
                        childFragment.scheduleFadeIn()
                    } else if (childFragment is PremiumFragment) {
                        val handler = childFragment.uiHandler
                        // Message 111 is queued on the premium child's handler after the
                        // configured timeout, and processTrialEvent runs there after 540 ms,
                        // independent of that timeout.
                        handler.sendEmptyMessageDelayed(111, AdConfig2.getTimeoutMillis())
                        handler.postDelayed({ childFragment.processTrialEvent() }, 540L)
                    }
                } else {
                    // Visibility becomes GONE before the 240 ms fade-out starts.
                    fragment.subContainer?.visibility = View.GONE

                    val fadeOut = AlphaAnimation(1f, 0f)
                    fadeOut.duration = 240L
                    fragment.subContainer?.startAnimation(fadeOut)

                    val childFragment = fragment.childFragmentManager.findFragmentByTag(
                        NetUtils.decodeString("", "")
                    )
                    if (childFragment is TrialIapFragment) {
                        childFragment.scheduleFadeIn()
                    } else if (childFragment is PremiumFragment) {
                        val handler = childFragment.uiHandler
                        handler.sendEmptyMessageDelayed(111, AdConfig2.getTimeoutMillis())
                        handler.postDelayed({ childFragment.processTrialEvent() }, 540L)
                    }
                }
            }

            ViewState.NextEvent -> {
                fragment.navigateNext()
            }

            ViewState.BackEvent -> {
                // Back is ignored after teardown, and cancelBack is called only when the host is a
                // PlanGeneratingActivity.
                if (fragment.isDetachedOrFinishing()) {
                    return
                }
                val activity = fragment.activity as? PlanGeneratingActivity
                if (activity != null) {
                    activity.cancelBack()
                }
            }

            ViewState.ShowTrialEvent -> {
                // Without the main container there is nowhere to add the trial fragment.
                if (fragment.mainContainer == null) {
                    return
                }

                val trialFragment = TrialIapFragment()
                // planDay must be non-null here or the !! throws. A null title becomes "", a null
                // sourceType becomes -1, and description is passed as it is.
                val args = Bundle().apply {
                    putInt(NetUtils.decodeString("", ""), fragment.planDay!!)
                    putString(NetUtils.decodeString("", ""), fragment.title ?: "")
                    putInt(NetUtils.decodeString("", ""), fragment.sourceType ?: -1)
                    putString(NetUtils.decodeString("", ""), fragment.description)
                }
                trialFragment.arguments = args

                fragment.childFragmentManager.beginTransaction().apply {
                    add(
                        R.id.fl_main,
                        trialFragment,
                        NetUtils.decodeString("", "")
                    )
                    // Allowing state loss lets the add go through even after the state has been
                    // saved, but the transaction may then be missing when the state is restored.
                    commitAllowingStateLoss()
                }
            }

            ViewState.AnimateEvent -> {
                // The local flag is true only for a subscribed user whose view model has not been
                // restored by a HideEvent.
                var isPremium = SubscriptionChecker.isSubscribed(fragment.context) &&
                        fragment.viewModel.isRestored == false

                // Plan day 34 always counts as not premium.
                if (fragment.planDay == 34) {
                    isPremium = false
                }

                // The first argument comes from the view model, not from the local flag; the local
                // flag is passed negated. A subscribed, unrestored user on day 10 gives false,
                // while the same user on day 34 gives true.
                fragment.showChildFragment(
                    fragment.viewModel.isPremium,
                    !isPremium
                )
            }

            ViewState.ShowIapEvent -> {
                // The IAP event always calls showChildFragment with true and false, skipping the
                // subscription checks made for AnimateEvent.
                fragment.showChildFragment(true, false)
            }
        }
    }
}
