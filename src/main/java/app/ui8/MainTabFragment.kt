/*
 * Hosts a two-tab pager and shows three dialogs: a feedback form, a notification-permission prompt
 * and a one-time analysis hint. setupViews fills the view fields, and onViewReady reads them to
 * attach the pager adapter, the tab mediator and the click handlers, so it depends on setupViews
 * having run first. The dialogs report back through the small listener classes nested at the end,
 * which act on the fragment or its host activity. pendingItems and pendingResult are only read
 * here, by onHiddenChanged, to choose which event to log when the fragment becomes visible again.
 */
package app.ui8

import app.context.AppContextHolder
import app.core.EventLogger
import base.BaseFragment
import app.callbacks.ActionClickListener
import app.callbacks.ChoiceClickListener
import app.callbacks.DispatchRunnable
import app.callbacks.CourseClickAction as OptionClickListener
import app.callbacks.SelectClickListener
import app.concurrent.BackgroundTasks
import app.core.AppUtils
import app.core.NullArgChecker
import app.core.ReminderScheduler
import app.cosmetics.list.TabPagerAdapter
import cipher.StringCipher
import app.databinding.FeedbackCosmeticBinding
import app.dialog.FeedbackFocusListener
import app.events.CaptureHelper
import app.log2.AlarmSettings
import app.log2.SettingsPrefs
import app.tabs.TabConfigurator
import feedback.LazyViewFactory
import app.text.TextFormatter
import app.utils.FragmentChecks as FragmentUtils
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import face.yoga.exercise.massage.skincare.dialog.AnalysisHintClickListener
import face.yoga.exercise.massage.skincare.dialog.AnalysisHintDialog
import face.yoga.exercise.massage.skincare.dialog.FeedbackDialogConfirmListener as FeedbackCloseClickListener
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog
import face.yoga.exercise.massage.skincare.dialog.FeedbackSubmitListener as FeedbackSubmitClickListener
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import face.yoga.exercise.massage.skincare.dialog.NotifyPermissionDialog
import face.yoga.exercise.massage.skincare.activity.MainActivity
import org.json.JSONObject
import java.util.ArrayList

class MainTabFragment : BaseFragment() {

    /**
     * View fields stay null when setupViews finds no view of the expected type, so later code
     * reaches them through safe calls or checks them first.
     */
    @JvmField var headerText: TextView? = null
    @JvmField var spacer: Space? = null
    @JvmField var tabLayout: TabLayout? = null
    @JvmField var viewPager: ViewPager2? = null
    @JvmField var actionContainer: LinearLayout? = null
    @JvmField var hintText: TextView? = null
    @JvmField var closeButton: TextView? = null

    @JvmField var pagerAdapter: TabPagerAdapter? = null
    /**
     * Read by onHiddenChanged: a value of zero selects one event, while null or any other value
     * selects the other.
     */
    @JvmField var pendingResult: Int? = null
    /**
     * Kept so a later call to showNotifyPermissionDialog can dismiss a prompt that is still
     * showing before it replaces it.
     */
    @JvmField var permissionDialog: face.yoga.exercise.massage.skincare.dialog.NotifyPermissionDialog? = null
    @JvmField var analysisHintDialog: face.yoga.exercise.massage.skincare.dialog.AnalysisHintDialog? = null
    /**
     * onHiddenChanged logs an event only when this list is non-null and non-empty.
     */
    @JvmField var pendingItems: ArrayList<*>? = null

    /**
     * Title resource ids handed to the pager adapter and read when the tabs are built.
     */
    @JvmField val tabTitleIds: List<Int> =
        listOf(2132017766, 2132017570)

    /**
     * Most lookups use safe casts, so a view of the wrong type leaves the field null, but the
     * spacer uses a nullable cast and throws ClassCastException in that case.
     */
    override fun setupViews() {
        headerText = findView(2131364150) as? TextView
        spacer = findView(2131362033) as Space?
        tabLayout = findView(2131364153) as? TabLayout
        viewPager = findView(2131364151) as? ViewPager2
        actionContainer = findView(2131364148) as? LinearLayout
        hintText = findView(2131364154) as? TextView
        closeButton = findView(2131362474) as? TextView
    }

    override fun getLayoutId(): Int = 2131558744

    override fun onViewReady() {
        // Stops before any wiring when either tab view is missing, because the code below
        // dereferences both with !!.
        if (NullArgChecker.hasNull(tabLayout, viewPager)) {
            return
        }

        hintText?.let {
            val defaultHint = getString(2132018384)
            CaptureHelper.setFormattedText("", "", defaultHint, defaultHint, it)
        }

        if (activity != null) {
            val params = headerText?.layoutParams as ConstraintLayout.LayoutParams
            val topMargin = AppUtils.getStatusBarHeight(context)
            // A status-bar height of zero or less falls back to a fixed dimension, so the header
            // never sits at the very top edge.
            params.topMargin = if (topMargin > 0) topMargin else resources.getDimensionPixelOffset(2131165874)
            headerText?.layoutParams = params
            // Posted, so the runnable runs later on the UI thread rather than in the middle of
            // this setup.
            headerText?.post(DispatchRunnable(this, 7))
        }

        pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle, tabTitleIds)
        viewPager!!.adapter = pagerAdapter
        // Swiping is turned off, so pages change only through tab taps or from code.
        viewPager!!.isUserInputEnabled = false
        viewPager!!.registerOnPageChangeCallback(PageChangeListener(this))

        // Must come after the adapter is set, because TabLayoutMediator.attach throws
        // IllegalStateException when the pager has no adapter.
        TabLayoutMediator(tabLayout!!, viewPager!!, true, TabConfigurator(this)).attach()

        actionContainer?.setOnClickListener(ScanClickListener(this))
        closeButton?.setOnClickListener(ActionClickListener(this, 3))
    }

    /**
     * Inflates the feedback layout by hand, resolves every child view, wraps them in a binding for
     * the dialog and wires one listener per control. setCancelable(false) stops the back key and
     * outside touches from closing it.
     */
    fun showFeedbackDialog() {
        if (FragmentUtils.isUnavailable(this, true)) {
            return
        }
        StringCipher.decode("", "")
        StringCipher.decode("", "")
        EventLogger.logEvent(context, StringCipher.decode("", ""), "")
        val dialog = FeedbackCosmeticDialog(requireActivity())
        dialog.setCancelable(false)

        val view = dialog.layoutInflater.inflate(2131558587, null, false)

        // Fails on the first missing child view, naming its resource
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(id))

        // The views found here and at the final lookup are only checked for presence; their
        // results are thrown away, but a missing one still aborts the dialog.
        requireChild(2131362072) as ConstraintLayout
        requireChild(2131362582) as ConstraintLayout
        val feedbackInput = requireChild(2131362696) as EditText
        val firstIcon = requireChild(2131362702) as ImageView
        val firstText = requireChild(2131362703) as TextView
        val firstArea = requireChild(2131362704)
        val secondIcon = requireChild(2131362705) as ImageView
        val secondText = requireChild(2131362706) as TextView
        val secondArea = requireChild(2131362707)
        val firstGroup = requireChild(2131362822) as Group
        val secondGroup = requireChild(2131362824) as Group
        val closeIcon = requireChild(2131362963) as ImageView
        val scrollView = requireChild(2131363729) as NestedScrollView
        val thirdIcon = requireChild(2131363764) as ImageView
        val thirdText = requireChild(2131363765) as TextView
        val thirdArea = requireChild(2131363766)
        val root = view as LinearLayout
        val firstLine = requireChild(2131364307)
        val secondLine = requireChild(2131364332)
        val submitText = requireChild(2131364499) as TextView
        requireChild(2131364637) as TextView

        // Arguments are matched by position to the binding's constructor, so their order must
        // follow it exactly.
        val binding = FeedbackCosmeticBinding(
            root, feedbackInput, firstIcon, firstText, firstArea, secondIcon, secondText, secondArea,
            firstGroup, secondGroup, closeIcon, scrollView, thirdIcon, thirdText, thirdArea,
            firstLine, secondLine, submitText
        )
        dialog.binding = binding
        dialog.setContentView(root)

        val host = dialog.host
        val message = host.getString(2132018150)
        thirdText.setText(TextFormatter.format(message))

        feedbackInput.setOnFocusChangeListener(FeedbackFocusListener(dialog, binding))
        closeIcon.setOnClickListener(FeedbackCloseClickListener(dialog))
        thirdArea.setOnClickListener(OptionClickListener(dialog, 2))
        secondArea.setOnClickListener(ChoiceClickListener(dialog, 2))
        firstArea.setOnClickListener(SelectClickListener(dialog, 2))
        submitText.setOnClickListener(FeedbackSubmitClickListener(dialog, binding))
        // Receives the dialog's result through onPayResult, implemented by FeedbackResultListener
        // below.
        dialog.callback = FeedbackResultListener(dialog)
        dialog.show()
    }

    /**
     * The flag is passed on to PermissionResultListener, where it chooses between the monthly
     * reminder and the ordinary reminder path.
     */
    fun showNotifyPermissionDialog(remindMonth: Boolean) {
        if (FragmentUtils.isUnavailable(this, true)) {
            return
        }
        val dialog = permissionDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        EventLogger.logEvent(AppContextHolder.getContext(), StringCipher.decode("", ""), StringCipher.decode("", ""))
        permissionDialog = NotifyPermissionDialog.NotifyFactory.create(requireActivity(), PermissionResultListener(remindMonth, this))
        permissionDialog!!.show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on every visibility change, whether the fragment is being hidden or shown, before
        // the early return.
        BackgroundTasks.runInBackground(LazyViewFactory(this, 2), 31)
        if (hidden) {
            return
        }
        if (pendingItems != null && !pendingItems!!.isEmpty()) {
            val result = pendingResult
            // For example, a pendingResult of 0 logs the first event, while null or 3 logs the
            // second.
            if (result != null && result == 0) {
                EventLogger.logEvent(requireContext(), StringCipher.decode("", ""), StringCipher.decode("", ""))
            } else {
                EventLogger.logEvent(requireContext(), StringCipher.decode("", ""), StringCipher.decode("", ""))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (FragmentUtils.isUnavailable(this, true)) {
            return
        }
        // The flag is cleared before the dialog is built, so the hint appears only once each time
        // the flag is set.
        if (AlarmSettings.getInstance().pendingAnalysisHint) {
            AlarmSettings.getInstance().pendingAnalysisHint = false
            StringCipher.decode("", "")
            val dialog = AnalysisHintDialog(requireActivity(), 2132082988)
            dialog.setCancelable(false)
            dialog.setContentView(2131558557)
            dialog.animationView = dialog.findViewById(2131363479)
            val okButton = dialog.findViewById<TextView>(2131364141)
            okButton?.setOnClickListener(AnalysisHintClickListener(dialog))
            dialog.callback = PageDismissListener(this)
            dialog.setOnDismissListener(DismissListener(this))
            EventLogger.logEvent(AppContextHolder.getContext(), StringCipher.decode("", ""), "")
            dialog.show()
            // The dialog is stored only after show has been called, so the field stays null until
            // a hint is actually displayed.
            analysisHintDialog = dialog
        }
    }

    /**
     * Marks feedback as done on any MainActivity host, and calls onPositiveFeedback only when the
     * boolean in the result is true. Null data counts as false, but a missing key makes
     * JSONObject.getBoolean throw JSONException.
     */
    private class FeedbackResultListener(private val dialog: FeedbackCosmeticDialog) : LifecycleDialog.DialogCallback {
        override fun onPayResult(data: JSONObject?) {
            val state = data?.getBoolean(StringCipher.decode("", "")) ?: false
            val host = dialog.host
            val mainActivity = if (host is MainActivity) host else null
            mainActivity?.feedbackDone = true
            if (state) {
                val activity = if (host is MainActivity) host else null
                activity?.onPositiveFeedback()
            }
        }

        override fun onCancel() {}
    }

    /**
     * Starts a reminder once the user confirms the permission prompt; which path it takes depends
     * on remindMonth.
     */
    private class PermissionResultListener(
        private val remindMonth: Boolean,
        private val fragment: MainTabFragment
    ) : face.yoga.exercise.massage.skincare.dialog.NotifyPermissionDialog.NotifyConfirmListener {

        override fun onConfirm() {
            // The monthly path returns at once, before the fragment availability check that the
            // other path runs.
            if (remindMonth) {
                ReminderScheduler.startMonthReminder(fragment.requireActivity())
                return
            }
            if (FragmentUtils.isUnavailable(fragment, true)) {
                return
            }
            // On API 33 or later, a stored flag limits the runtime request to one attempt: the
            // flag is set first, and a started request returns without scheduling. Below 33, or
            // once the flag is set, the reminder starts at once.
            val tiramisu = Build.VERSION.SDK_INT >= 33
            if (tiramisu && !SettingsPrefs.getBooleanPref(fragment.requireActivity(), StringCipher.decode("", ""), false)) {
                SettingsPrefs.putBooleanAndNotify(fragment.requireActivity(), StringCipher.decode("", ""), true)
                if (AppUtils.requestPermissionIfNeeded(fragment.requireActivity(), StringCipher.decode("", ""), 1114)) {
                    return
                }
            }
            ReminderScheduler.startReminder(fragment.requireActivity())
        }
    }
}
