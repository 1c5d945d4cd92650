/*
 * Drives a fixed sequence of plan-setup screens inside one activity, using an integer step from
 * 200 to 205 that picks which fragment is shown. navigate maps the current step to a fragment
 * class, a tag and an argument bundle, and showFragment either adds or replaces that fragment in
 * one container, or pops the back stack while a back move is pending. adjustStep moves the step
 * forward or backward and skips screens based on subscription, nav and the A/B group.
 * handleBackNav, which goNext and cancelBack also call, chains adjustStep(false) with navigate.
 * Once the step passes 205, every other tracked activity is finished and the main screen opens,
 * and step, plan type, nav, workout data and toggle state survive recreation through the
 * saved-state bundle.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.analytics.AdConfig2
import base.BaseActivity
import app.config.PlanGenerateConfig
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.core.ActivityStack
import app.core.ReminderScheduler
import app.explore.ExploreData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.iap.PayActivity
import app.generating.GeneratingPlanFragment
import app.generating.PlanGeneratingFragment
import app.generating.ProgramFragment
import app.ui.exercise.GuideBaseActivity
import app.systembars.StatusBarHelper
import app.security.SignatureVerifier
import app.model2.ToggleState
import app.plan.ui.PlanCalendarFragment
import app.plan.ui.PlanDatesFragment
import app.plan.ui.PlanGuideFragment
import app.plan.ui.PlanReminderFragment
import app.plan.ui.PlanGeneratingFragment as PlanSetupFragment
import app.log2.SettingsPrefs
import app.anim.BasePlanFragment
import app.anim.PlanResultFragment
import app.strings.StringDecoder
import app.subscription.SubscriptionChecker
import app.transfer.IapViewModel

class PlanGeneratingActivity : BaseActivity() {

    /**
     * Current screen in the flow; navigate handles 200 to 205 and treats any value above 205 as
     * the end of the flow.
     */
    var step: Int = 200
    /**
     * Read from the launch intent or saved state, default 11; at step 204 it picks the level
     * passed to the result screen, and 19 with a subscription sends the workout on to the main
     * screen.
     */
    var planType: Int = 11
    var workoutData: WorkoutData? = null
    /**
     * Launcher default is 0, but 3 is used when the extra is absent; nav 1 or 2 can skip step 203,
     * nav 0 enables the exit transition in finish, and the value is forwarded to the main screen.
     */
    var nav: Int = 3
    /**
     * Read-only alias of nav.
     */
    val mode: Int get() = nav
    /** 开关状态，重建时保留 */
    var toggleState: ToggleState = ToggleState()
    /**
     * Taken from the launch intent on every creation, never from saved state, and handed to the
     * step-204 fragment.
     */
    var resultSource: String? = null
    /**
     * isRestore and isRecreated are only carried through saved state in this class.
     */
    var isRestore: Boolean = false
    var isRecreated: Boolean = false
    /**
     * While true, showFragment pops the back stack instead of building a screen; handleBackNav
     * resets it to false.
     */
    var isBackClicked: Boolean = false
    /**
     * Read/write alias of isBackClicked.
     */
    var backPending: Boolean
        get() = isBackClicked
        set(value) { isBackClicked = value }

    /**
     * Advances one screen, exactly like handleBackNav.
     */
    fun cancelBack() = handleBackNav(this)

    private val iapViewModel: IapViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_plan_generating

    override fun initViews() {
        AdConfig2.getOrComputeCache(PlanGenerateConfig.instance)
        StatusBarHelper.setStatusBarStyle(this, true)
        SignatureVerifier.verifySignature(this)
        // A restored step 204 for a subscribed user is bumped to 205 before the first navigate, so
        // the result screen is not shown again.
        if (isOnResultStep()) step++
        SettingsPrefs.getStringPref(this, StringDecoder.decode("", ""), "")
        // -1 is the level used at step 204 when the plan type has no fixed level.
        navigate(-1)
    }

    override fun applyTopInsets(value: Boolean) {}
    override fun isNotActionInfoPage(): Boolean = false

    /**
     * True only on step 204 for a subscribed user; initViews and adjustStep use it to skip that
     * step.
     */
    fun isOnResultStep() = step == 204 && SubscriptionChecker.isSubscribed(this)

    /**
     * Shows the fragment tagged str, built from kClass with bundle as its arguments; clear true
     * adds it without a back-stack entry, otherwise it replaces the container content and is
     * recorded on the back stack.
     */
    fun showFragment(
        str: String,
        kClass: Class<out Fragment>,
        bundle: Bundle,
        clear: Boolean
    ) {
        // A pending back move reverses the last recorded transaction, and the flag stays set until
        // handleBackNav clears it.
        if (isBackClicked) {
            supportFragmentManager.popBackStack()
            return
        }
        // If a fragment with this tag already exists nothing is done, so repeated calls for the
        // same step do not stack copies.
        var fragment = supportFragmentManager.findFragmentByTag(str)
        if (fragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(2130772033, 2130772036, 2130772032, 2130772037)

            // newInstance needs a public no-argument constructor on kClass.
            fragment = kClass.newInstance()

            // The tag is also put into the arguments, so the fragment receives the name it was
            // added under.
            bundle.putString(StringDecoder.decode("", ""), str)
            fragment.arguments = bundle
            if (clear) {
                transaction.add(2131362774, fragment, str)
            } else {
                transaction.addToBackStack(null)
                transaction.replace(2131362774, fragment, str)
            }
            // Allowing state loss lets the commit run even after the activity state was saved, at
            // the cost of this transaction being absent from that saved state.
            transaction.commitAllowingStateLoss()
        }

    }

    /**
     * defaultLevel only matters at step 204 for plan types without a fixed level, and every call
     * in this file passes -1.
     */
    fun navigate(defaultLevel: Int) {
        if (step > 205) {
            // 结束生成页，进入主页面
            val activities = ActivityStack.activities
            if (activities != null) {
                val size = activities.size
                for (index in 0 until size) {
                    if (activities[index] != null && this != activities[index]) {
                        (activities[index] as Activity).finish()
                    }
                }
                activities.clear()
            }
            // Plan type 19 with a subscription wraps the single workout in a WorkoutListData and
            // sends it with the intent; any other case opens the main screen with nav only.
            if (planType == 19 && SubscriptionChecker.isSubscribed(this)) {
                val workoutListData = WorkoutListData()
                workoutListData.workoutDataList.add(workoutData)
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                intent.putExtra(StringDecoder.decode("", ""), workoutListData)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                intent.putExtra(StringDecoder.decode("", ""), 1115)
                intent.putExtra(StringDecoder.decode("", ""), nav)
                intent.putExtra(StringDecoder.decode("", ""), true)
                startActivity(intent)
                MainActivity.applyTransition(this, nav)
            } else {
                MainActivity.start(this, nav, 0)
            }
            ActivityStack.getInstance().finishActivity(GuideActivity::class.java)
            ExploreData.startPrefetch(this)
            finish()
            return
        }
        var str = StringDecoder.decode("", "")
        val bundle = Bundle()
        // Step 200 in the non-matching A/B group keeps this class, and a step outside 200 to 205
        // also falls through to it with the initial tag.
        var kClass: Class<out Fragment> = PlanGeneratingFragment::class.java
        when (step) {
            200 -> {
                // The A/B group chooses between two screens here and again at step 203.
                if (AdConfig2.abGroup == StringDecoder.decode("", "")) {
                    str = StringDecoder.decode("", "")
                    kClass = GeneratingPlanFragment::class.java
                } else {
                    str = StringDecoder.decode("", "")
                }
            }

            201 -> {
                str = StringDecoder.decode("", "")
                kClass = PlanSetupFragment::class.java
            }

            202 -> {
                str = StringDecoder.decode("", "")
                kClass = PlanDatesFragment::class.java
            }

            203 -> {
                if (AdConfig2.abGroup == StringDecoder.decode("", "")) {
                    str = StringDecoder.decode("", "")
                    kClass = PlanCalendarFragment::class.java
                } else {
                    str = StringDecoder.decode("", "")
                    kClass = ProgramFragment::class.java
                }
                // Only step 203 receives the toggle flag, taken from toggleState, which survives
                // recreation.
                bundle.putBoolean(KEY_TOGGLE_ENABLED, toggleState.enabled)
            }

            204 -> {
                // Reaching the result step finishes every activity in the stack snapshot;
                // GuideBaseActivity instances close through finishDirectly instead of finish.
                val activities = ActivityStack.getInstance().snapshot
                for (activity in activities) {
                    if (activity is GuideBaseActivity) {
                        activity.finishDirectly()
                        continue
                    }
                    activity.finish()
                }
                activities.clear()
                // Whether an ad was shown decides which result screen class is used.
                if (AdConfig2.isAdShown) {
                    str = StringDecoder.decode("", "")
                    kClass = PlanResultFragment::class.java
                } else {
                    str = StringDecoder.decode("", "")
                    kClass = PlanGuideFragment::class.java
                }
                bundle.putInt(StringDecoder.decode("", ""), planType)
                // A null workout gives an empty id string.
                bundle.putString(StringDecoder.decode("", ""), (workoutData?.id ?: "").toString())
                // Level by plan type: 18 gives 2, 19 gives 3, 31 gives 4, and any other type gives
                // defaultLevel; for example plan type 11 with navigate(-1) gives -1.
                bundle.putInt(
                    StringDecoder.decode("", ""), when (planType) {
                        18 -> {
                            2
                        }

                        19 -> {
                            3
                        }

                        31 -> {
                            4
                        }

                        else -> {
                            defaultLevel
                        }
                    }
                )
                bundle.putString(StringDecoder.decode("", ""), resultSource)
            }

            205 -> {
                str = StringDecoder.decode("", "")
                kClass = PlanReminderFragment::class.java
            }
        }
        // Only step 200 is added without a back-stack entry, so popping stops at the first screen.
        showFragment(str, kClass, bundle, step == 200)
    }

    /**
     * isNeedJump true moves back one step and false moves forward one step, with skips: back from
     * 205 lands on 203 for a subscriber; forward onto 204 lands on 205 for a subscriber; forward
     * onto 203 with nav 1 or 2 and the matching A/B group lands on 204. It only changes the
     * number, and navigate must follow to show the screen.
     */
    fun adjustStep(isNeedJump: Boolean) {
        if (isNeedJump) {
            step--
            if (isOnResultStep()) step--
        } else {
            step++
            if (isOnResultStep() || step == 203 && (nav == 1 || nav == 2) && AdConfig2.abGroup == StringDecoder.decode("", "")) step++
        }
    }

    /**
     * Only steps 202 and 204 react, and super is never called, so on other steps the back press
     * does nothing.
     */
    override fun onBackPressed() {
        if (step == 204) {
            val fg = supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
            if (fg is PlanGuideFragment) {
                if (fg.activity is PlanGeneratingActivity) {
                    val maskView = fg.maskView
                    // 0 is View.VISIBLE, so the press is swallowed while the mask is showing.
                    if (maskView == null || maskView.visibility != 0) {
                        val fg2 = fg.childFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
                        // A visible child plan fragment gets a continue click, and without one the
                        // flow moves to the next step; either way the press is consumed.
                        if (fg2 != null && fg2.isVisible) {
                            if (fg2 is BasePlanFragment) {
                                fg2.handleContinueClick()
                            }
                        } else {
                            handleBackNav(fg.activity as PlanGeneratingActivity)
                        }
                    }
                    return
                }
                fg.activity is PayActivity
            }
        }
        // From 202, back sets the flag and drops to 201, and navigate then pops the back stack
        // instead of adding a screen.
        if (step == 202) {
            isBackClicked = true
            adjustStep(true)
            navigate(-1)
            return
        }
    }


    override fun finish() {
        super.finish()
        // The extra exit transition runs only when leaving step 204 with nav 0.
        if (nav == 0 && step == 204) {
            overridePendingTransition(2130772032, 2130772037)
        }
    }

    /**
     * Fields are set before super.onCreate runs; a saved bundle wins over the launch intent.
     */
    override fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            val i = bundle.getInt(StringDecoder.decode("", ""), -1)
            // A missing saved step, read as -1, falls back to 200.
            step = if (i != -1) {
                i
            } else {
                200
            }
            planType = bundle.getInt(StringDecoder.decode("", ""), 11)
            workoutData = bundle.getSerializable(StringDecoder.decode("", "")) as WorkoutData?
            nav = bundle.getInt(StringDecoder.decode("", ""), 3)
            isRestore = bundle.getBoolean(StringDecoder.decode("", ""), false)
            isRecreated = bundle.getBoolean(StringDecoder.decode("", ""), false)
            bundle.getParcelable<ToggleState>(KEY_TOGGLE_STATE)?.let {
                toggleState = it
            }
        } else {
            // A fresh start reads from the launch intent with the same defaults as the fields;
            // workoutData stays null when that extra is absent.
            step = intent?.getIntExtra(StringDecoder.decode("", ""), 200) ?: 200
            planType = intent?.getIntExtra(StringDecoder.decode("", ""), 11) ?: 11
            nav = intent?.getIntExtra(StringDecoder.decode("", ""), 3) ?: 3
            workoutData =
                intent?.getSerializableExtra(StringDecoder.decode("", "")) as WorkoutData?
        }
        // Read from the intent on both paths because onSaveInstanceState does not store it.
        resultSource = intent?.getStringExtra(StringDecoder.decode("", ""))
        super.onCreate(bundle)
    }

    override fun onResume() {
        super.onResume()
        // 回到提醒页时，若允许精确闹钟，重新排定提醒
        if (step == 205) {
            val f = supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
            if (f is PlanReminderFragment) {
                // If the fragment is not attached, the rescheduling stops here.
                val ctx = f.activity ?: return
                val reminderItemList = f.reminderItemList
                // An empty reminder list skips the save even when exact alarms are allowed.
                if (reminderItemList.size > 0 && ReminderScheduler.canScheduleExactAlarms(ctx)) {
                    ReminderScheduler.saveReminders(ctx, reminderItemList, false)
                }
            }
        }
    }

    /**
     * Writes the keys onCreate reads back; resultSource is left out because it is re-read from the
     * intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(StringDecoder.decode("", ""), step)
        outState.putInt(StringDecoder.decode("", ""), planType)
        outState.putInt(StringDecoder.decode("", ""), nav)
        outState.putSerializable(StringDecoder.decode("", ""), workoutData)
        outState.putParcelable(KEY_TOGGLE_STATE, toggleState)
        outState.putBoolean(StringDecoder.decode("", ""), isRestore)
        outState.putBoolean(StringDecoder.decode("", ""), isRecreated)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1113) {
            // 0 is PERMISSION_GRANTED, so an empty result array, as from a cancelled request, or a
            // denied first permission leaves the reminder screen as is.
            if (grantResults.isEmpty() || grantResults[0] != 0) return
            (supportFragmentManager.findFragmentByTag(StringDecoder.decode("", "")) as? PlanReminderFragment)?.let {
                // The dialog is shown only while the reminder fragment is still attached and not
                // being removed.
                if (!it.isRemoving && !it.isDetached) {
                    it.showReminderDialog()
                }
            }
        }
    }

    /** Opens the plan screen; what is not given keeps its default. */
    object Launcher {
        /**
         * JvmOverloads adds Java overloads without the trailing parameters, which then get these
         * defaults; nav falls to 0 here, unlike the 3 used when the extra is missing.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            activity: Activity, type: Int, planType: Int, workoutData: WorkoutData? = null,
            nav: Int = 0, source: String? = null
        ) = PlanGeneratingActivity.start(activity, type, planType, workoutData, nav, source)
    }

    companion object {
        @JvmField
        val launcher = Launcher

        /**
         * The key constants are computed through StringDecoder once, when the companion is
         * initialized.
         */
        @JvmField
        val KEY_TOGGLE_STATE: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_TOGGLE_ENABLED: String = StringDecoder.decode("", "")

        @JvmStatic
        fun goNext(activity: PlanGeneratingActivity) = handleBackNav(activity)

        @JvmStatic
        fun cancelBack(activity: PlanGeneratingActivity) = handleBackNav(activity)

        /**
         * Clears the back flag so showFragment builds a new screen, advances the step under
         * adjustStep's skip rules, and shows it.
         */
        @JvmStatic
        fun handleBackNav(activity: PlanGeneratingActivity) {
            activity.isBackClicked = false
            activity.adjustStep(false)
            activity.navigate(-1)
        }

        @JvmStatic
        fun start(
            activity: Activity, type: Int, planType: Int, workoutData: WorkoutData?,
            nav: Int, source: String?
        ) {
            // All values go into the intent as extras, with type added alongside planType,
            // workoutData, source and nav.
            val intent = Intent(activity, PlanGeneratingActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), type)
            intent.putExtra(StringDecoder.decode("", ""), planType)
            intent.putExtra(StringDecoder.decode("", ""), workoutData)
            intent.putExtra(StringDecoder.decode("", ""), source)
            intent.putExtra(StringDecoder.decode("", ""), nav)
            activity.startActivity(intent)
            // The enter transition is set on the calling activity right after startActivity.
            activity.overridePendingTransition(2130772033, 2130772036)
        }
    }
}
