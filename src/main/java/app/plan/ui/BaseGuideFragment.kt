/*
 * Provides the shared base for the guide and plan screens. setupViews finds the top container,
 * content and next-button views, and onViewReady moves the top container below the status bar and
 * wires the next button. onAttach caches the host, and dispatchState hands GuideActivity's
 * planState to the onStateChanged hook that subclasses override. onStart picks a page-view
 * identifier from the fragment's concrete type, sometimes also checking the host type or mode, and
 * logPageView sends that identifier to EventLogger and BundleLogger.
 */
package app.plan.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.callbacks.ClickDispatcher4
import display.StatusBarUtils
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import app.generating.GeneratingPlanFragment
import app.generating.ProgramFragment
import app.model2.ScanSettings
import app.guide.pages.ChoiceListPage
import pages.ChoicePage
import app.guide.pages.GoalSelectFragment
import pages.InfoPage
import pages.IntroPage
import app.guide.pages.OnboardingFragment
import app.guide.pages.OptionListFragment
import pages.SliderPage
import pages.SummaryPage
import app.guide2.AgePickerFragment
import app.guide2.FaceSelectionFragment
import app.guide.pages.IntroFragment
import app.guide2.ListSelectFragment
import app.guide2.OptionFragment
import app.guide3.GuideAnalysisAnimFragment
import app.guide3.WelcomeFragment
import app.strings.NetUtils
import app.events.BundleLogger

abstract class BaseGuideFragment : BaseFragment() {
    /**
     * Set in onAttach from the attaching Context when that Context is an Activity, and null
     * otherwise.
     */
    var attachedActivity: Activity? = null
    val hostActivity: Activity? get() = attachedActivity
    var topView: View? = null
    /**
     * The JvmName annotations rename this property's accessors to
     * getContentLayout/setContentLayout, so getContentView stays free for the override below,
     * which returns this field.
     */
    @get:JvmName("getContentLayout") @set:JvmName("setContentLayout")
    var contentView: View? = null
    override fun getContentView(): View? = contentView
    open var nextButton: View? = null
    /**
     * Non-null only when the host activity is a GuideActivity.
     */
    var guideActivity: GuideActivity? = null

    /**
     * Does nothing by default. Subclasses override it to act on the guide's ScanSettings when
     * dispatchState runs.
     */
    open fun onStateChanged(state: ScanSettings) = Unit

    override fun setupViews() {
        topView = findView(R.id.top_container)
        contentView = findView(R.id.content)
        nextButton = findView(R.id.bt_next)
    }

    override fun onViewReady() {
        topView?.run {
            // The cast assumes topView sits inside a ConstraintLayout. Any other parent type
            // throws ClassCastException.
            val lp = layoutParams as ConstraintLayout.LayoutParams
            var statusBarHeight = StatusBarUtils.getHeight(this@BaseGuideFragment.context)
            // A non-positive status bar height falls back to the space_24 dimension. For example,
            // a reported height of 0 gives a top margin of space_24 in pixels.
            statusBarHeight = if (statusBarHeight>0) statusBarHeight else this@BaseGuideFragment.resources.getDimensionPixelOffset(
                R.dimen.space_24
            )
            lp.topMargin = statusBarHeight
            layoutParams = lp
        }
        nextButton?.setOnClickListener(ClickDispatcher4(this, 4))
    }

    /**
     * Does nothing unless the host is a GuideActivity, so other hosts never reach onStateChanged
     * through this path.
     */
    fun dispatchState() {
        if(activity is GuideActivity)
            onStateChanged((activity as GuideActivity).planState)
    }

    /**
     * A subclass that overrides onNextClick skips the state dispatch unless it calls super.
     */
    open fun onNextClick() = dispatchState()

    /**
     * Returns false only when every check passes: the fragment is added, not being removed, not
     * detached, and its host exists and is neither finishing nor destroyed. Any failing check
     * gives true.
     */
    fun isDetachedOrFinishing(): Boolean {
        if(isAdded
            && !isRemoving
            && !isDetached
            && activity != null
            && activity?.isFinishing != true
            && activity?.isDestroyed != true
        )
            return false
        return true
    }

    /**
     * Marked final so that subclasses cannot skip caching the host references.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedActivity = context as? Activity
        guideActivity = context as? GuideActivity
    }

    override fun onStart() {
        super.onStart()
        // Without a context no page view is logged.
        if(context == null)
            return

        // The first matching type wins. A fragment that is an instance of two of these types logs
        // only the earlier type's identifier.
        if(this is IntroFragment){
            logPageView("2")
        } else if(this is OnboardingFragment){
            logPageView("4")
        }else if(this is FaceSelectionFragment){
            logPageView("5")
        }else if(this is ListSelectFragment){
            logPageView("6")
        } else if(this is OptionFragment){
            logPageView("7")
        }else if(this is AgePickerFragment){
            logPageView("8")
        } else if(this is InfoPage){
            logPageView("9")
        }else if(this is GoalSelectFragment){
            logPageView("11")
        } else if(this is ChoicePage){
            logPageView("12")
        }else if(this is ChoiceListPage){
            logPageView("13")
        } else if(this is OptionListFragment){
            logPageView("14")
        }else if(this is SliderPage){
            logPageView("15")
        } else if(this is SummaryPage){
            logPageView("16")
        } else if(this is IntroPage){
            logPageView("17")
        } else if(this is GuideAnalysisAnimFragment){
            logPageView("19")
        } else if(this is WelcomeFragment){
            // Some types log only under a specific host. For example, a WelcomeFragment hosted by
            // anything other than GuideActivity logs nothing.
            if((this as WelcomeFragment).activity is GuideActivity)
                logPageView("20")
        } else if(this is PlanReminderFragment){
            // Computes a flag but logs no event for this page type.
            val isGuide = (this as PlanReminderFragment).activity is PlanGeneratingActivity
        } else if(this is ScanFragment){
            if((this as ScanFragment).activity is GuideActivity)
                logPageView("21")
        } else if(this is StoreChecker){
            if((this as StoreChecker).activity is GuideActivity)
                logPageView("24")
        } else if(this is GeneratingPlanFragment){
            val gpf = this as GeneratingPlanFragment
            val act = gpf.activity
            if(act is PlanGeneratingActivity){
                // The host's mode selects the identifier: modes 1 and 2 each log one, and any
                // other mode logs nothing.
                when(act.mode){
                    1 -> logPageView(NetUtils.decodeString("", ""))
                    2 -> logPageView(NetUtils.decodeString("", ""))
                    else -> {}
                }
            }
        } else if(this is ProgramFragment){
            val program = this as ProgramFragment
            val act = program.activity
            if(act is PlanGeneratingActivity){
                when(act.mode){
                    1 -> logPageView(NetUtils.decodeString("", ""))
                    2 -> logPageView(NetUtils.decodeString("", ""))
                    else -> {}
                }
            }
        }
    }

    /**
     * Sends the same page identifier two ways: as a parameter of an EventLogger event, and to
     * BundleLogger under "show_" plus the name. For example, a ChoicePage produces "show_12".
     */
    fun logPageView(name: String) {
        val event = NetUtils.decodeString("", "")
        EventLogger.logEvent(context, event, name)
        val value = NetUtils.decodeString("", "")
        BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), "show_$name", value)
    }
}
