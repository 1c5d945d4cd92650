/*
 * Controls a skin-concerns guide page that leads to the plan-generating screen. When the page is
 * shown it reads a stored boolean preference: true launches the plan page at once, and false opens
 * a GuideDialog through showConfirmDialog, which also stores a boolean preference as true.
 * planLauncher refuses to launch from a destroyed or finishing activity, and showDialogTask
 * exposes that launch as a dialog confirm. onCreate restores the button, step and pending-dialog
 * fields before super.onCreate, and onSaveInstanceState stores actionVisible and whether the
 * dialog is showing.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.GuideDialog
import app.core.DisplayUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.ui.exercise.GuideBaseActivity
import app.ui4.DispatchRunnable
import app.ui4.SkinConcernsClickListener
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.strings.NetUtils

class GuideSkinConcernsActivity : GuideBaseActivity() {

    /**
     * Read by initViews to decide whether actionButton is shown, enabled and given actionText.
     */
    var actionVisible: Boolean = false
    var actionText: String? = null
    /**
     * onResume logs a plain event at step 1 and step - 1 as the value otherwise; step 3 logs "2".
     */
    @JvmField var step = 1
    /**
     * Set from saved state; initViews then reopens the dialog and clears the flag, so it opens
     * once.
     */
    var dialogPending = false

    var actionButton: TextView? = null
    var subtitleView3: TextView? = null
    var subtitleView4: TextView? = null
    var dividerView: View? = null

    var dialog: GuideDialog? = null
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private val planLauncher = object {
        fun launch() {
            val activity = this@GuideSkinConcernsActivity
            // A late callback never starts the plan screen from an activity that is going away.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                GuideBaseActivity.launchPlanGenerating(activity, 2, 14)
            }
        }
    }

    /** What the guide dialog's confirm does: go on to the plan page. */
    @JvmField
    val showDialogTask: GuideDialog.GuideDialogListener? = object : GuideDialog.GuideDialogListener {
        override fun onConfirm() = planLauncher.launch()
    }

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }

    override fun getContentLayoutId(): Int = 2131558717

    override fun initViews() {
        super.initViews()
        actionButton = findViewById<TextView>(2131364470)
        subtitleView3 = findViewById<TextView>(2131364796)
        subtitleView4 = findViewById<TextView>(2131365035)
        dividerView = findViewById(2131364283)
        if (actionVisible) {
            actionButton?.setVisibility(View.VISIBLE)
            actionButton?.setEnabled(true)
            // A null or empty actionText keeps the label from the layout.
            if (!android.text.TextUtils.isEmpty(actionText)) {
                actionButton?.setText(actionText)
            }
        } else {
            actionButton?.setVisibility(View.INVISIBLE)
            actionButton?.setEnabled(false)
        }
        actionButton?.setOnClickListener(SkinConcernsClickListener(this))
        // Defaults. A 720x1208 device, a small phone or one language moves both sizes down one
        // dimension, and the 720x1208 device with a particular language moves them down again.
        var subtitleSize = getResources().getDimension(2131167257)
        var actionSize = getResources().getDimension(2131167245)
        if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this) || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
            subtitleSize = getResources().getDimension(2131167245)
            actionSize = getResources().getDimension(2131167233)
            if (DisplayUtils.isDevice720x1208(this)) {
                if (dividerView != null) {
                    val lp = dividerView?.getLayoutParams() as ConstraintLayout.LayoutParams
                    // On the 720x1208 device only, the divider gets a fixed vertical weight of 52.
                    lp.verticalWeight = 52.0f
                    dividerView!!.setLayoutParams(lp)
                }
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    subtitleSize = getResources().getDimension(2131167233)
                    actionSize = getResources().getDimension(2131167227)
                }
            }
        }
        // Unit 0 is pixels, which matches getDimension.
        subtitleView3?.setTextSize(0, subtitleSize)
        subtitleView4?.setTextSize(0, actionSize)
        if (dialogPending) {
            showConfirmDialog()
            dialogPending = false
        }
        // The next button stays hidden. DispatchRunnable runs 300 ms later on the main looper, and
        // onDestroy drops it if it is still pending.
        setNextButtonVisible(false)
        handler.postDelayed(DispatchRunnable(this, 0), 300L)
    }

    override fun onPageHidden() {
    }

    override fun onPageShown() {
        val needShowDialog = SettingsPrefs.getBooleanPref(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), false)
        if (needShowDialog) {
            planLauncher.launch()
        } else {
            showConfirmDialog()
        }
    }

    fun showConfirmDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so no dialog is
        // created then.
        if (isDestroyed() || isFinishing()) {
            return
        }
        val dialogType = 1
        // GuideSkinConcernsListener receives this dialog's actions, and the reference is kept so
        // onDestroy and onSaveInstanceState can check it.
        dialog = GuideDialog.create(this, dialogType, GuideSkinConcernsListener(this))
        dialog?.show()
        SettingsPrefs.putBooleanAndNotify(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without saved state, actionVisible is false, actionText is null and step is 1.
        actionVisible = savedInstanceState?.getBoolean(NetUtils.decodeString("", "")) ?: false
        actionText = savedInstanceState?.getString(NetUtils.decodeString("", ""), "")
        step = savedInstanceState?.getInt(NetUtils.decodeString("", ""), 1) ?: 1
        if (savedInstanceState != null) {
            dialogPending = savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
        }
        // The fields are set before super.onCreate, so they hold their saved values before the
        // base class's setup runs.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        val dialog: Dialog? = dialog
        if (dialog != null) {
            if (dialog.isShowing()) {
                // Dismissing a showing dialog before destruction avoids leaking its window.
                this.dialog?.dismiss()
            }
        }
        // Passing null removes every pending callback and message, including the delayed
        // DispatchRunnable.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (step == 1) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")
        } else {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), (step - 1).toString())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NetUtils.decodeString("", ""), actionVisible)
        val dialog: Dialog? = dialog
        // A dialog that exists but is hidden is stored as false, like no dialog at all.
        val isShowing = dialog != null && dialog.isShowing()
        outState.putBoolean(NetUtils.decodeString("", ""), isShowing)
    }
}
