package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callbacks.ActionCallback
import app.callbacks.ActionRunnable2
import app.callbacks.ClickHandler
import app.callbacks.DelayedActionRunnable
import app.callbacks.MainActivityFunction
import app.callbacks.MainIdleHandler
import app.callbacks.MainOrFragmentResultHandler
import app.callbacks.MultiActionClickListener4
import app.callbacks.MultiActionClickListener6
import app.callbacks.MultiClickListener
import app.callbacks.ViewActionListener
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.massage.ui.MaskHolderFragment
import app.massage.ui.MaskShower
import app.runner.TaskRunnable
import app.tasks2.UiTaskRunnable
import app.ui8.ExploreFragment
import app.ui8.InsightFragment
import app.ui8.MainTabFragment
import app.ui8.PlanFragment
import app.ui8.StatsFragment
import base.BaseActivity
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.AddDiaryDialog
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayFreeTrailTipDialog
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import app.core.RateAppHelper

/**
 * The main screen: bottom tabs 0 home (PlanFragment), 1 me and stats (StatsFragment), 2 insights
 * (InsightFragment), 3 discover (ExploreFragment) and 4 cosmetic scan (MainTabFragment).
 */
class MainActivity : BaseActivity() {

    @JvmField
    var rootLayout: ConstraintLayout? = null

    @JvmField
    var mainView: View? = null

    @JvmField
    var contentContainer: FrameLayout? = null

    @JvmField
    var rootContainer: View? = null

    @JvmField
    var titleText: TextView? = null

    @JvmField
    var guideMaskView: View? = null

    @JvmField
    var homeNavText: View? = null

    @JvmField
    var toolsNavText: View? = null

    @JvmField
    var profileNavText: View? = null

    @JvmField
    var diaryNavText: View? = null

    @JvmField
    var scanNavText: View? = null

    @JvmField
    var currentTab = 0

    @JvmField
    var startTab = 0

    @JvmField
    var currentFragment: Fragment? = null

    @JvmField
    val fragmentCache = arrayOfNulls<Fragment>(5)

    @JvmField
    var maskController: MaskHolderFragment? = null

    @JvmField
    var toolbarController: MaskShower? = null

    /** A guide dialog of the home tab is waiting to be shown; no other popup starts meanwhile. */
    @JvmField
    var guidePending = false

    /** The plan choice dialog is showing. */
    @JvmField
    var guideShowing = false

    /** The discover tab is selected: selecting it again scrolls it back to the top. */
    @JvmField
    var isDiaryTab = false

    @JvmField
    var resumeFlag = false

    @JvmField
    var cosmeticList: List<CosmeticVo>? = null

    @JvmField
    var pendingUri: Uri? = null

    @JvmField
    var pendingFilePath: String? = null

    /** The cosmetic scan's feedback was given in this session. */
    @JvmField
    var feedbackDone = false

    /** A positive feedback on the cosmetic scan: the app asks for a rating. */
    fun onPositiveFeedback() {
        RateAppHelper.showRateOrStore(this, -1, false)
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initViews() {
        rootLayout = findViewById(R.id.main_root)
        mainView = findViewById(R.id.main_content)
        contentContainer = findViewById(R.id.main_fragment_container)
        rootContainer = findViewById(R.id.main_ad_overlay)
        titleText = findViewById(R.id.main_title)
        guideMaskView = findViewById(R.id.main_guide_mask)
        homeNavText = findViewById(R.id.main_nav_home)
        toolsNavText = findViewById(R.id.main_nav_tools)
        profileNavText = findViewById(R.id.main_nav_profile)
        diaryNavText = findViewById(R.id.main_nav_diary)
        scanNavText = findViewById(R.id.main_nav_scan)
        maskController = MaskHolderFragment(this)
        toolbarController = MaskShower(this, null)

        homeNavText?.setOnClickListener {
            if (switchTab(0)) {
                setTab(0, true)
                updateTabSelection()
            }
        }
        toolsNavText?.setOnClickListener(ClickHandler(this, 0))
        profileNavText?.setOnClickListener(MultiActionClickListener4(this, 1))
        diaryNavText?.setOnClickListener(MultiClickListener(this, 0))
        scanNavText?.setOnClickListener(ViewActionListener(this, 0))
        findViewById<View>(R.id.main_nav_add).setOnClickListener(MultiActionClickListener6(this, 1))

        startTab = intent.getIntExtra(EXTRA_TAB, 0)
        currentTab = startTab
        setTab(currentTab, false)
        updateTabSelection()
        mainView?.post(app.callbacks.TaskRunnable(this, 1))

        App.networkReady.observe(this, Observer { MainOrFragmentResultHandler(this, 0).invoke(it) })
        App.paySuccessEvent.observe(this, Observer { ActionCallback(this, 0).invoke(it) })
        App.refreshSignal.observe(this, Observer { MainActivityFunction(this, 0).invoke(it) })
        Looper.myQueue().addIdleHandler(MainIdleHandler(this))
        checkPendingDialogs()
    }

    override fun onResume() {
        super.onResume()
        resumeFlag = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(EXTRA_TAB)) {
            currentTab = intent.getIntExtra(EXTRA_TAB, currentTab)
            setTab(currentTab, false)
            updateTabSelection()
        }
    }

    /** Makes [tab] the current tab; false when it already is, so a click on it does nothing. */
    fun switchTab(tab: Int): Boolean {
        isDiaryTab = tab == 3 && currentTab == 3
        if (tab == currentTab && currentFragment != null) {
            return false
        }
        currentTab = tab
        return true
    }

    /** Shows the fragment of [tab], made on first use and kept under its tag. */
    fun setTab(tab: Int, anim: Boolean) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        if (anim) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        currentFragment?.let { transaction.hide(it) }
        if (tab == 4) {
            TaskRunnable(1, this, transaction).run()
            return
        }
        val tag = tagOf(tab)
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = when (tab) {
                0 -> PlanFragment()
                1 -> StatsFragment()
                2 -> InsightFragment()
                else -> ExploreFragment()
            }
            transaction.add(R.id.main_fragment_container, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        fragmentCache[tab] = fragment
        currentFragment = fragment
        transaction.commitAllowingStateLoss()
    }

    fun updateTabSelection() {
        homeNavText?.isSelected = currentTab == 0
        toolsNavText?.isSelected = currentTab == 1
        profileNavText?.isSelected = currentTab == 2
        diaryNavText?.isSelected = currentTab == 3
        scanNavText?.isSelected = currentTab == 4
    }

    /** Shows the start-up popups once nothing else is pending or showing. */
    fun checkPendingDialogs() {
        if (!guidePending && !guideShowing) {
            mainView?.post(DelayedActionRunnable(this, 0))
        }
    }

    /** The home tab's plan choice dialog; its dismiss clears [guideShowing]. */
    fun showStartupPopups() {
        if (isFinishing || isDestroyed || currentFragment !is PlanFragment) {
            return
        }
        guideShowing = true
        ActionRunnable2(this, 0).run()
    }

    /** A coach was chosen for the home plan's workout (request 1001): the workout goes on. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            (fragmentCache[0] as? PlanFragment)?.pagerController?.startWorkout()
        }
    }

    fun showAddDiaryDialog() {
        val dialog = AddDiaryDialog(this)
        dialog.listener = DialogReceiver(this)
        dialog.show()
    }

    /** Points at [rect], the free-trial card of the home tab, over a dimmed screen. */
    fun showFreeTrailGuide(rect: Rect?) {
        if (isFinishing || isDestroyed || rect == null) {
            return
        }
        guideMaskView?.visibility = View.VISIBLE
        GuideUnpayFreeTrailTipDialog(this, rect, DismissListener(this)).show()
    }

    /** Ends the free-trial guide: the dimmed mask goes. */
    class DismissListener(@JvmField val activity: MainActivity) {
        fun onDismiss() {
            activity.runOnUiThread(UiTaskRunnable(activity, 2))
        }
    }

    /** Listens to the add-diary dialog for the activity that opened it. */
    class DialogReceiver(@JvmField val activity: MainActivity)

    companion object MainLauncher {
        @JvmField
        val launcher: MainLauncher = this

        const val MAIN_TAB_TAG = "main_tab_scan"
        const val homeFragmentTag = "main_tab_home"
        const val toolsFragmentTag = "main_tab_tools"
        const val scanFragmentTag = MAIN_TAB_TAG
        private const val EXTRA_FROM = "from"
        private const val EXTRA_TAB = "tab"

        private fun tagOf(tab: Int): String = when (tab) {
            0 -> homeFragmentTag
            1 -> toolsFragmentTag
            2 -> "main_tab_insight"
            3 -> "main_tab_explore"
            else -> MAIN_TAB_TAG
        }

        /** Opens the main screen from [from] (a source code of the caller) at [tab]. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, from: Int = 0, tab: Int = 0) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_TAB, tab)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Returns to a main screen that is already open, at [tab]. */
        @JvmStatic
        fun start2(context: Context, from: Int, tab: Int) {
            start(context, from, tab)
        }

        /** The first workout's way home: the home tab, with the source kept. */
        @JvmStatic
        fun startDefault(activity: Activity, from: Int, tab: Int, withTransition: Boolean) {
            start(activity, from, tab)
            if (withTransition) {
                applyTransition(activity, from)
            }
        }

        @JvmStatic
        fun applyTransition(activity: Activity, from: Int) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /** Whether the app's language is the device's own, so its locale-bound items can show. */
        @JvmStatic
        fun isLocaleSupported(): Boolean {
            val context = AppContextHolder.getContext()
            return LanguageManager.getCurSelLanguage(context).locale.language ==
                LanguageManager.resolveSystemLocale(context).language
        }
    }
}
