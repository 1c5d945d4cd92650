/*
 * Shows the plan reminder guide screen and lets the user create a first reminder. onViewReady runs
 * the app initializers, binds and fills the labels, keeps the card below the status bar, wires the
 * click handlers and tilts the two labels in opposite directions by layout direction.
 * showReminderDialog offers a daily 20:00 default. Confirming it stores a timestamp, appends the
 * reminder to reminderItems, saves the whole list through ReminderScheduler and calls
 * PlanGeneratingActivity.cancelBack. Whether the dialog is showing is saved across recreation and
 * restored in onCreate, so onViewReady can reopen it.
 */
package app.plan.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.analytics.util.logDefaultValue as logPreference
import app.callbacks.ActionClickHandler
import app.callbacks.ClickActionListener2
import app.core.AppUtils
import app.core.LayoutUtils
import app.core.ReminderScheduler
import app.events.BundleLogger
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.text.StringSearch
import app.tasks.UiActionRunnable
import app.systembars.FragmentInsetsHelper
import app.core.EventLogger
import app.setup.AppInitializer as Initializer
import startup.ActivityInitializer as ExtraInitializer
import app.text.TextFormatter
import collections.CollectionUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.reminder.ReminderItem
import java.util.ArrayList

class PlanReminderFragment : BaseGuideFragment() {
    companion object {
        const val DEFAULT_VALUE = 0

        init {
            NetUtils.decodeString("", "")
        }

        /**
         * Only logs an event through EventLogger; show chooses which message is logged. It returns
         * early when the fragment is detached or finishing.
         */
        fun showReminderToast(fragment: PlanReminderFragment, show: Boolean) {
            if (fragment.isDetachedOrFinishing()) return
            val baseText = NetUtils.decodeString("", "")
            val message = if (show) NetUtils.decodeString("", "") else baseText
            EventLogger.logEvent(fragment.context, message, "")
        }
    }

    private var reminderDialog: ReminderDialog? = null

    var leftLabel: TextView? = null
    var rightLabel: TextView? = null
    private var bannerView: View? = null
    private var skipText: TextView? = null
    /**
     * Set only from saved state in onCreate; it is true when the dialog was showing at the moment
     * state was saved.
     */
    private var dialogWasShown: Boolean = false
    /**
     * Grows by one entry for each confirmed reminder. reminderItemList exposes this same instance,
     * not a copy.
     */
    private val reminderItems = ArrayList<ReminderItem>()
    val reminderItemList: ArrayList<ReminderItem>
        get() = reminderItems
    private var actionText: TextView? = null
    private var cardView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.log_common_plan_reminders
    }

    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        // Insets are applied before the base class's onViewReady runs.
        super.onViewReady()
        context?.let {
            Initializer.initialize(it)
            ExtraInitializer.initialize(it)
        }

        leftLabel = findView(R.id.skipped_number) as TextView?
        rightLabel = findView(R.id.reduced_number) as TextView?
        actionText = findView(R.id.txt_fill_text) as TextView?
        skipText = findView(R.id.loading_icon) as TextView?
        cardView = findView(R.id.drawer_layout)
        bannerView = findView(R.id.meal_nutrient_exist)
        leftLabel?.text = getString(R.string.l_117203)
        rightLabel?.text = getString(R.string.no)
        actionText?.text = getString(R.string.l_87860)
        if (skipText != null) {
            val text = getString(R.string.l_110155)
            skipText?.text = TextFormatter.format(text)
        }
        skipText?.setOnClickListener(ClickActionListener2(this, 3))
        val statusBarH = AppUtils.getStatusBarHeight(getContext())
        val minTop = resources.getDimensionPixelSize(R.dimen.y152)
        val params = cardView?.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            // Uses the larger of the status bar height and y152. For example, with y152 = 150 px,
            // a 63 px bar gives 150 px and a 200 px bar gives 200 px.
            it.topMargin = if (statusBarH < minTop) minTop else statusBarH
        }
        cardView?.layoutParams = params
        cardView?.setOnClickListener(ActionClickHandler(this, 3))
        rightLabel?.post(UiActionRunnable(this, 6))
        // Reopens the reminder dialog after recreation when it was open at save time.
        if (dialogWasShown) showReminderDialog()
        LanguageManager.languageState

        LayoutUtils.flipViewForRtl(bannerView)

        context?.let {
            if (LanguageManager.isRtlLanguage(it)) {
                // In RTL layouts the tilts are mirrored, left +7° and right −6°, and two
                // guidelines move to 17.8% and 14.8% of the parent. LTR uses −6° and +7° and
                // leaves the guidelines unchanged.
                leftLabel?.rotation = 7f
                rightLabel?.rotation = -6f
                val gl20 = findView(R.id.progress_layout) as Guideline?
                val gl19 = findView(R.id.result_analysis) as Guideline?
                gl20?.setGuidelinePercent(0.178f)
                gl19?.setGuidelinePercent(0.148f)
            } else {
                leftLabel?.rotation = -6f
                rightLabel?.rotation = 7f
            }
        }

        logPreference(getPlanName(false), getPlanName(false))
        BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), "show_" + getPlanName(false), NetUtils.decodeString("", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Read before super.onCreate, so the flag is already set when onViewReady later checks
            // it.
            dialogWasShown = savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // false when no dialog has been created yet.
        outState.putBoolean(NetUtils.decodeString("", ""), reminderDialog?.isShowing ?: false)
    }

    /**
     * Requires a PlanGeneratingActivity host. The mode picks one of four names, with any value
     * outside 0–2 using the last. With translateKey set, the name is split on a separator and
     * CollectionUtils.first of the parts is returned as a String.
     */
    fun getPlanName(translateKey: Boolean): String {
        val mode = (hostActivity as PlanGeneratingActivity).mode
        val planName = when (mode) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        return if (translateKey) {
            CollectionUtils.first(StringSearch.split(planName, arrayOf(NetUtils.decodeString("", "")))) as String
        } else {
            planName
        }
    }

    fun showReminderDialog() {
        val activity = activity ?: return
        // Dismisses any dialog still showing so that only the newest one is kept in
        // reminderDialog.
        if (reminderDialog?.isShowing == true) reminderDialog!!.dismiss()
        val themeResId = ReminderDialog.defaultValue
        val dialog = ReminderDialog.Factory.create(
            activity,
            getString(R.string.l_100489),
            object : ReminderDialog.Callback2 {
                override fun onCancel() {
                    showReminderToast(this@PlanReminderFragment, false)
                }

                override fun getItem(): ReminderItem {
                    val defaultReminder = ReminderItem()
                    // The default repeats on every day flagged in repeat, at 20:00, and starts
                    // selected.
                    for (i in defaultReminder.repeat.indices) {
                        defaultReminder.repeat[i] = true
                    }
                    defaultReminder.hour = 20
                    defaultReminder.minute = 0
                    defaultReminder.isSelected = true
                    return defaultReminder
                }

                override fun onReminderChanged(reminder: ReminderItem) {
                    showReminderToast(this@PlanReminderFragment, true)
                    val currentActivity = this@PlanReminderFragment.activity
                    // Persisting is skipped when the fragment has no activity, but cancelBack
                    // below still runs whenever the host is a PlanGeneratingActivity.
                    if (currentActivity != null) {
                        SettingsPrefs.putLongAndNotify(currentActivity, NetUtils.decodeString("", ""), System.currentTimeMillis())
                        reminderItems.add(reminder)
                        ReminderScheduler.saveReminders(currentActivity, reminderItems, true)
                    }
                    val host = hostActivity
                    if (host is PlanGeneratingActivity) {
                        PlanGeneratingActivity.cancelBack(host)
                    }
                }

                override fun onDismiss() {
                    // no-op
                }

            }
        )
        // Stored before show so that onSaveInstanceState can query isShowing on this instance.
        reminderDialog = dialog
        dialog.show()
    }
}
