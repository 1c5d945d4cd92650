/*
 * Hosts the plan guide page inside a plan-generating or pay activity, reading the plan's day,
 * source, title, description and analysis result from its arguments and placing child fragments
 * into a main and a sub container. On view setup it either revives a trial or premium child that
 * is already attached, by showing its loading view and messaging its handler, or, on a fresh
 * start, posts a step to the activity-scoped IapViewModel and adds a ticker child. An Anim4Event
 * from that view model moves the host activity on. Lookup helpers return a laid-out loading view
 * or close button from whichever tagged child has one.
 */
package app.plan.ui

import app.subscription.SubscriptionChecker
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.anim.BasePlanFragment
import app.anim.CountdownIapFragment
import app.anim.TickerFragment
import app.anim.TrialIapFragment
import app.audio2.AudioFileUtil
import app.transfer.IapViewModel
import analysis.persistence.AnalysisResult
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity
import premium.PremiumFragment
import premium.ViewState
import app.strings.StringDecoder as DefaultInfo

class PlanGuideFragment : BaseGuideFragment() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    var mainContainer: FrameLayout? = null
    var subContainer: FrameLayout? = null

    /** Covers the page while a purchase is in progress; back is held off while it shows. */
    var maskView: View? = null

    var planDay: Int? = null
    var planItem: AnalysisResult? = null
    var description: String? = null
    var title: String? = null
    var sourceType: Int? = null
    /**
     * Scoped to the activity, so the host and sibling fragments share the same premium flag, step
     * stream and saved state.
     */
    val viewModel: IapViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.frag_plan_guide
    }

    override fun onViewReady() {
        super.onViewReady()

        // With no arguments bundle these fields stay null; with a bundle but no key, getInt yields
        // 0 and getString yields the empty default.
        planDay = arguments?.getInt(DefaultInfo.decode("", ""))
        sourceType = arguments?.getInt(DefaultInfo.decode("", ""))
        title = arguments?.getString(DefaultInfo.decode("", ""), "")
        description = arguments?.getString(DefaultInfo.decode("", ""), "")
        planItem = arguments?.getParcelable(DefaultInfo.decode("", ""))

        mainContainer = findView(R.id.main_container) as FrameLayout?
        subContainer = findView(R.id.sub_container) as FrameLayout?

        SubscriptionChecker.subscriptionStatus.observe(activity as BaseActivity) { hasSubscription ->

        }
        // The fragment is the lifecycle owner, so updates stop once it is destroyed; Anim4Event is
        // the only step acted on.
        viewModelEnds.step.observe(this, Observer { step ->
            when (step) {
                is ViewState.Anim4Event -> navigateNext()
            }
        })
        // A child already found under this tag was kept by the child fragment manager across
        // re-creation, so it is revived instead of replaced.
        val existingFragment = childFragmentManager.findFragmentByTag(DefaultInfo.decode("", ""))

        when (existingFragment) {
            is TrialIapFragment -> {
                val loadingView = existingFragment.loadingView
                // If the child's loading view already exists, it is shown and message 111 is sent
                // to the child's handler at once; otherwise only the pending flag is raised.
                if (loadingView != null) {
                    loadingView.isVisible = true
                    existingFragment.uiHandler.sendEmptyMessage(111)
                    existingFragment.pendingVisibility = false
                } else {
                    existingFragment.pendingVisibility = true
                }
            }
            is PremiumFragment -> {
                val loadingView = existingFragment.loadingView
                if (loadingView != null) {
                    loadingView.isVisible = true
                    existingFragment.uiHandler.sendEmptyMessage(111)
                    existingFragment.pendingLaunch = false
                } else {
                    existingFragment.pendingLaunch = true
                }
            }
            else -> {
                // A premium user goes straight to the IAP step; everyone else gets the plan step
                // plus the ticker child.
                if (viewModelEnds.isPremium) {
                    viewModelEnds.postStep(ViewState.ShowIapEvent)
                } else {
                    viewModelEnds.postStep(ViewState.ShowPlanEvent)
                    val isRestored = viewModelEnds.isRestored
                    if (subContainer != null && context != null) {
                        // True only when eligible, not restored and the plan day is not 34. For
                        // example, eligible, not restored and day 7 gives true, while day 34 gives
                        // false whatever else holds.
                        val shouldShowCountdown =
                            SubscriptionChecker.isEligible(context) && !isRestored && planDay != 34
                        TickerFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean(DefaultInfo.decode("", ""), shouldShowCountdown)
                            }
                        }?.let { fragment ->
                            if (shouldShowCountdown) {
                                // The sub container is made visible only in the countdown case;
                                // otherwise its visibility stays as the layout left it.
                                subContainer?.isVisible = true
                            }
                            // commitAllowingStateLoss lets the replace run even after state has
                            // been saved, at the cost of losing the change if that state is later
                            // restored.
                            childFragmentManager.beginTransaction()
                                .replace(
                                    R.id.sub_container,
                                    fragment,
                                    DefaultInfo.decode("", "")
                                )
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    fun navigateNext() {
        // Does nothing when detached or finishing. Because step is set to 205 before navigating,
        // repeated Anim4Event posts navigate only once.
        if (isDetachedOrFinishing()) return
        if (activity is PlanGeneratingActivity) {
            val activity = activity as PlanGeneratingActivity
            if (activity.step != 205) {
                activity.step = 205
                activity.navigate(-1)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (isDetachedOrFinishing()) return
    }

    fun showChildFragment(
        isIap: Boolean,
        isRestored: Boolean,
    ) {
        // Reuses a child already under the tag, or else creates a new CountdownIapFragment.
        val targetFragment =
            childFragmentManager.findFragmentByTag(DefaultInfo.decode("", "")) ?: CountdownIapFragment()
        // For an IAP start under the plan-generating host, the premium flag is set both in the
        // view model and in its saved state, and the activity is marked as restored.
        if (activity is PlanGeneratingActivity && isIap) {
            viewModel.isPremium = true
            viewModel.savedStateHandle.set(DefaultInfo.decode("", ""), true)
            (activity as PlanGeneratingActivity).isRestore = true
        }
        val args =
            Bundle().apply {
                // planDay!! throws if onViewReady has not yet run or the fragment had no
                // arguments, so call this only after view setup.
                putInt(DefaultInfo.decode("", ""), planDay!!)
                putString(DefaultInfo.decode("", ""), title ?: "")
                putInt(DefaultInfo.decode("", ""), sourceType ?: -1)
                putString(DefaultInfo.decode("", ""), description)
                putInt(DefaultInfo.decode("", ""), -1)
                putParcelable(
                    DefaultInfo.decode("", ""),
                    planItem,
                )
                putBoolean(DefaultInfo.decode("", ""), isRestored)
            }
        AudioFileUtil.setArgumentsSafely(targetFragment, args)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.main_container,
                targetFragment,
                DefaultInfo.decode("", ""),
            )
            .commitAllowingStateLoss()
    }

    /**
     * Tries three tags in order and returns the first laid-out loading view it finds, or null if
     * none is found.
     */
    fun findPageView(): View? =
        this.getChildRootView(DefaultInfo.decode("", ""))
            ?: getChildRootView(DefaultInfo.decode("", ""))
            ?: getChildRootView(DefaultInfo.decode("", ""))

    fun findCurrentView(): View? {
        // Returns null before attachment, because childFragmentManager throws
        // IllegalStateException when the fragment is not attached.
        if (!isAdded) return null

        return getChildContentView(DefaultInfo.decode("", ""))
            ?: getChildContentView(DefaultInfo.decode("", ""))
            ?: getChildContentView(DefaultInfo.decode("", ""))
    }

    fun getChildRootView(tag: String): View? {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        (fragment as? BasePlanFragment)?.let { basePlanFragment ->
            basePlanFragment.loadingView?.let { loadingView ->
                if (loadingView.width > 0 && loadingView.height > 0) {
                    return loadingView
                }
            }
        }
        return null
    }

    fun getChildContentView(tag: String): View? {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        (fragment as? BasePlanFragment)?.let { basePlanFragment ->
            basePlanFragment.closeButton?.let { closeButton ->
                if (closeButton.width > 0 && closeButton.height > 0) {
                    return closeButton
                }
            }
        }
        return null
    }

    /**
     * Reports the plan-generating host's mode, or 3 for any other host.
     */
    val step: Int
        get() {
            if (activity is PlanGeneratingActivity) {
                return (activity as PlanGeneratingActivity).mode
            } else {
                return 3
            }
        }
    val viewModelEnds: IapViewModel
        get() = viewModel

    /**
     * A pay host is finished directly, and a plan-generating host goes through cancelBack; any
     * other host is left alone.
     */
    fun exitFlow() {
        if (activity is PayActivity) {
            (activity as PayActivity).finish()
        } else if (activity is PlanGeneratingActivity) {
            PlanGeneratingActivity.cancelBack(activity as PlanGeneratingActivity)
        }
    }
}
