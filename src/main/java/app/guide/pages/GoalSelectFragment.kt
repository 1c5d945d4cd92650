/*
 * Shows five option rows and tracks which one is chosen through selectedIndex; each row has an
 * icon, title, description and its own click listener. onViewReady restores the index from the
 * fragment arguments, binds the rows and paints the selection with updateSelection. onPause writes
 * the index back so a recreated view starts from it. onStateChanged copies the index into
 * ScanSettings.level when hosted by GuideActivity. onNextClick pushes state, then records an event
 * string in preferences, a bundle log and a Firebase user property.
 */
package app.guide.pages

import app.callbacks.DialogClickListener4
import app.callbacks.GenericClickListener
import app.callbacks.MultiActionClickListener5
import app.callbacks.ProfileClickAction
import app.events.BundleLogger
import app.events.CaptureHelper
import app.log2.SettingsPrefs
import app.model2.ScanSettings
import app.plan.ui.BaseGuideFragment
import app.setup.ContextPreparer
import app.strings.NetUtils
import app.tasks2.ViewTaskRunnable
import app.setup.AppInitializer as ContextWarmup
import app.core.AppConstants
import app.context.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.views.NoRestoreCheckBox
import android.view.View
import android.widget.TextView
import android.widget.ImageView

class GoalSelectFragment : BaseGuideFragment() {
    /**
     * Expected range 0–4. updateSelection marks the row whose position matches, so a value such as
     * 5 leaves every row unselected.
     */
    @JvmField
    var selectedIndex = DEFAULT_INDEX

    @JvmField
    var optionA: View? = null
    @JvmField
    var optionB: View? = null
    @JvmField
    var optionC: View? = null
    @JvmField
    var optionD: View? = null
    @JvmField
    var optionE: View? = null
    @JvmField
    var listContainer: View? = null
    @JvmField
    var footerView: View? = null
    @JvmField
    var linkText: TextView? = null
    @JvmField
    var checkBox: View? = null
    @JvmField
    var iconView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_goal_select
    }

    override fun onViewReady() {
        super.onViewReady()
        val context = context
        // Both setup calls are skipped when there is no context; view binding below still runs.
        if (context != null) {
            ContextWarmup.warmUp(context)
            ContextPreparer.prepare(context)
        }
        val arguments = arguments
        // Falls back to DEFAULT_INDEX both when there is no arguments bundle and when the bundle
        // lacks the key; otherwise it is the value onPause stored.
        selectedIndex = arguments?.getInt(NetUtils.decodeString("", ""), DEFAULT_INDEX)
            ?: DEFAULT_INDEX

        // A row missing from the layout leaves its field null, and every later ?. call on it,
        // including setting its listener, is skipped.
        optionD = findView(R.id.option_d)
        optionC = findView(R.id.option_c)
        optionA = findView(R.id.option_a)
        optionB = findView(R.id.option_b)
        optionE = findView(R.id.option_e)
        listContainer = findView(R.id.list)
        footerView = findView(R.id.tip_root)
        linkText = findView(R.id.textContent) as TextView?
        checkBox = findView(R.id.checkbox)
        iconView = findView(R.id.icon)
        findView(R.id.title) as TextView?

        linkText?.let { view ->
            val format = getString(R.string.onb_upgrade_btn_text)
            CaptureHelper.setFormattedText("", "", format, format, view)
        }

        findIcon(optionA)?.setImageResource(R.drawable.yoga_face_weight_loss)
        findDescription(optionA)?.text = getString(R.string.gp_result_subtitle)
        findTitle(optionA)?.text = getString(R.string.remove_ad)
        optionA?.setOnClickListener(GenericClickListener(this, 2))

        findIcon(optionB)?.setImageResource(R.drawable.yoga_face_improve)
        findDescription(optionB)?.text = getString(R.string.party_cta)
        findTitle(optionB)?.text = getString(R.string.party_mode)
        optionB?.setOnClickListener(MultiActionClickListener5(this, 3))

        findIcon(optionC)?.setImageResource(R.drawable.yoga_face_muscle_gain)
        findDescription(optionC)?.text = getString(R.string.g_report_issue_btn)
        findTitle(optionC)?.text = getString(R.string.he_view_name_103)
        optionC?.setOnClickListener(DialogClickListener4(this, 2))

        findIcon(optionD)?.setImageResource(R.drawable.yoga_face_beautify)
        findDescription(optionD)?.text = getString(R.string.what_your_goal_text_3)
        findTitle(optionD)?.text = getString(R.string.treatment)
        optionD?.setOnClickListener(ProfileClickAction(this, 2))

        findIcon(optionE)?.setImageResource(R.drawable.yoga_face_reduce)
        findDescription(optionE)?.text = getString(R.string.settings_feedback_desc)
        findTitle(optionE)?.text = getString(R.string.settings_call_support)

        optionE?.setOnClickListener(FifthOptionClickListener(this))
        updateSelection()

        // View.post queues the task on the UI thread, so it runs after onViewReady returns; with
        // no listContainer it is never scheduled.
        listContainer?.post(ViewTaskRunnable(this, 7))
    }

    override fun onPause() {
        super.onPause()
        // Saved only when the fragment has an arguments bundle. Without one, the choice is lost on
        // recreation and onViewReady falls back to DEFAULT_INDEX.
        arguments?.putInt(
            NetUtils.decodeString("", ""),
            selectedIndex
        )
    }

    /**
     * dispatchState runs first. Then the same event string is stored as a preference, logged
     * through BundleLogger and set as a Firebase user property, in that order.
     */
    override fun onNextClick() {
        dispatchState()
        // The value is not used here.
        val messages = AppConstants.messages
        val event = NetUtils.decodeString("", "")
        SettingsPrefs.putStringPref(
            AppContextHolder.get(),
            NetUtils.decodeString("", ""),
            event
        )
        val context = getContext()
        val label = NetUtils.decodeString("", "")
        BundleLogger.logBundleEvent(
            context,
            NetUtils.decodeString("", ""),
            event,
            label
        )
        val property = NetUtils.decodeString("", "")
        // Only the Firebase call is guarded. An exception there is printed and ignored, while an
        // exception from the preference or bundle logging reaches the caller.
        try {
            FirebaseAnalytics.getInstance(AppContextHolder.get())
                .setUserProperty(property, event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStateChanged(state: ScanSettings) {
        // Returns without touching state when detached. When attached but hosted by another
        // activity, state.level is also left as it was.
        if (!isAdded) {
            return
        }
        if (activity is GuideActivity) {
            state.level = selectedIndex
        }
    }

    /**
     * For selectedIndex 2, optionC is selected and its checkbox checked while the other four rows
     * are cleared, so exactly one row shows as chosen for any index 0–4.
     */
    fun updateSelection() {
        optionA?.setSelected(selectedIndex == 0)
        findCheckBox(optionA)?.setCheckState(selectedIndex == 0)
        optionB?.setSelected(selectedIndex == 1)
        findCheckBox(optionB)?.setCheckState(selectedIndex == 1)
        optionC?.setSelected(selectedIndex == 2)
        findCheckBox(optionC)?.setCheckState(selectedIndex == 2)
        optionD?.setSelected(selectedIndex == 3)
        findCheckBox(optionD)?.setCheckState(selectedIndex == 3)
        optionE?.setSelected(selectedIndex == 4)
        findCheckBox(optionE)?.setCheckState(selectedIndex == 4)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        private val KEY = NetUtils.decodeString("", "")

        /**
         * Each finder returns null when root is null or lacks the id, which lets callers chain ?.
         * without checks.
         */
        @JvmStatic
        fun findCheckBox(root: View?): NoRestoreCheckBox? {
            return root?.findViewById<NoRestoreCheckBox>(R.id.checkbox)
        }

        @JvmStatic
        fun findIcon(root: View?): ImageView? {
            return root?.findViewById<ImageView?>(R.id.icon)
        }

        @JvmStatic
        fun findTitle(root: View?): TextView? {
            return root?.findViewById<TextView?>(R.id.title)
        }

        /**
         * Looks up R.id.textContent inside the row, the same id onViewReady uses for linkText at
         * the fragment level.
         */
        @JvmStatic
        fun findDescription(root: View?): TextView? {
            return root?.findViewById<TextView?>(R.id.textContent)
        }
    }
}
