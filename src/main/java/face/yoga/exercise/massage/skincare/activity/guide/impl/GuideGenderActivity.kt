/*
 * Runs a guide page where the user picks one of two tabs and sets an agreement checkbox. initViews
 * seeds gender and checked from ConfigLoader.config (retries and enabled), and onPageHidden,
 * called from onPause, writes the current values back. Next and skip both call navigateForward and
 * then logAndOpen, which turns gender, checkbox state and a skip flag into a label that is saved
 * to SettingsPrefs, logged through EventLogger and set as a Firebase user property.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.callbacks.CheckedChangeHandler
import app.strings.StringCodec
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.content.ContextCompat
import app.analytics.ConfigLoader
import core.GuideEventLabels
import app.systembars.StatusBarHelper as EdgeToEdgeHelper
import app.ui.exercise.GuideBaseActivity
import face.yoga.exercise.massage.skincare.views.MyScrollview
import fonts.FontLoader
import app.integrity2.IntegrityCheck as WindowInsetHelper
import app.ui4.ClickActionListener
import app.ui4.ClickHandler
import app.ui4.GuideScrollListener
import app.log2.SettingsPrefs
import app.tasks2.ActivityActionRunnable
import app.tasks2.DelayedRunnable
import app.context.AppContextHolder
import app.core.EventLogger

class GuideGenderActivity : GuideBaseActivity() {
    /**
     * With 0, updateTabStyles gives the male tab the first colour and font pair and onNextClicked
     * picks its first event value; any other value swaps both.
     */
    @JvmField
    var gender: Int = 0
    @JvmField
    var checked: Boolean = false
    @JvmField
    var tabIndex: Int = 0
    @JvmField
    var maleTab: TextView? = null
    @JvmField
    var femaleTab: TextView? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var scrollView: MyScrollview? = null
    @JvmField
    var scrollContainer: View? = null
    @JvmField
    var agreementCheckBox: CheckBox? = null
    /**
     * One shared instance, so onPause can remove exactly the callback that updateTabStyles posted.
     */
    @JvmField
    val scrollRunnable = DelayedRunnable(this, 1)

    companion object {
        init {
            StringCodec.decode("", "")
        }

        // Bits 2 and 4 of defaultsMask mark which trailing arguments fall back to their defaults.
        @JvmStatic
        fun logAndOpen(activity: GuideGenderActivity, gender: Int, checked: Boolean, defaultsMask: Int) {
            // Skip passes mask 2, so isChecked becomes false and skipped true; next passes mask 4,
            // so the given checked state is kept and skipped becomes false.
            val isChecked = if ((defaultsMask and 2) != 0) false else checked
            val skipped = (defaultsMask and 4) == 0
            val label = GuideEventLabels.genderLabel(gender, isChecked, skipped)
            SettingsPrefs.putString(AppContextHolder.getContext(), StringCodec.decode("", ""), label)
            val eventName = StringCodec.decode("", "")
            val paramKey = StringCodec.decode("", "")
            val bundle = Bundle()
            bundle.putString(paramKey, label)
            EventLogger.logEvent(activity, bundle, eventName)
            val propertyName = StringCodec.decode("", "")
            // Any exception from Firebase is printed and swallowed, so the guide flow continues
            // without the user property.
            try {
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserProperty(propertyName, label)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdgeHelper.apply(this)
        WindowInsetHelper.verifySignature(this)

        val config = ConfigLoader.config
        gender = config.retries
        checked = config.enabled

        // A stored value of 2 means the first tab with the box ticked: retries 2 and enabled false
        // yield gender 0 and checked true, while other values pass through unchanged.
        when (gender) {
            2 -> {
                checked = true
                gender = 0
            }
        }

        maleTab = findViewById<TextView>(0x7f0a0395)
        femaleTab = findViewById<TextView>(0x7f0a06f4)
        titleView = findViewById<TextView>(0x7f0a0b1d)

        agreementCheckBox = findViewById<CheckBox>(0x7f0a02f3)

        scrollContainer = findViewById<View>(0x7f0a06fd)

        scrollView = findViewById<MyScrollview>(0x7f0a094a)

        titleView?.setText(getString(0x7f14063a))

        scrollView?.setListener(GuideScrollListener(this))

        maleTab?.setOnClickListener(ClickActionListener(this, 0))

        femaleTab?.setOnClickListener(ClickHandler(this, 0))

        updateTabStyles()

        scrollContainer?.post(ActivityActionRunnable(this, 1))

        // The listener is attached before setChecked, so restoring the state goes through
        // CheckedChangeHandler whenever it differs from the box's layout default.
        agreementCheckBox?.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))

        agreementCheckBox?.setChecked(checked)
    }

    override fun getContentLayoutId(): Int {
        return 0x7f0d016f
    }

    override fun onNextClicked() {
        navigateForward(false)
        // navigateForward has already run; when the page is closing or has no checkbox, only the
        // logging below is skipped.
        if (isFinishing() || isDestroyed() || agreementCheckBox == null) {
            return
        }
        val typeString = if (gender == 0) StringCodec.decode("", "") else StringCodec.decode("", "")
        // A ticked box overrides the gender-based value; otherwise the value depends on whether
        // gender is 0.
        val eventName = if (agreementCheckBox?.isChecked() == true) StringCodec.decode("", "") else typeString
        EventLogger.logValue(this, StringCodec.decode("", ""), eventName)
        logAndOpen(this, gender, agreementCheckBox!!.isChecked(), 4)
    }

    override fun onSkipClicked() {
        navigateForward(true)
        // Logs the box as unchecked and the step as skipped, whatever the checkbox shows.
        logAndOpen(this, gender, false, 2)
    }

    /**
     * Stores gender and checkbox state in the two fields initViews reads, so reopening the page
     * restores them; nothing is written while finishing or destroyed.
     */
    override fun onPageHidden() {
        if (isFinishing() || isDestroyed()) {
            return
        }
        val config = ConfigLoader.config
        val config2 = ConfigLoader.config
        config2.enabled = agreementCheckBox?.isChecked() == true
        config2.retries = gender
    }

    fun updateTabStyles() {
        if (gender == 0) {
            maleTab?.setTextColor(ContextCompat.getColor(this, 0x7f060477))
            maleTab?.setTypeface(FontLoader.load(0x7f09000a, this))
            femaleTab?.setTextColor(ContextCompat.getColor(this, 0x7f060479))
            femaleTab?.setTypeface(FontLoader.load(0x7f09000c, this))
        } else {
            femaleTab?.setTextColor(ContextCompat.getColor(this, 0x7f060477))
            femaleTab?.setTypeface(FontLoader.load(0x7f09000a, this))
            maleTab?.setTextColor(ContextCompat.getColor(this, 0x7f060479))
            maleTab?.setTypeface(FontLoader.load(0x7f09000c, this))
        }
        scrollView?.post(scrollRunnable)
    }

    /**
     * Cancels the pending scroll callback and saves state before the superclass pause runs.
     */
    public override fun onPause() {
        scrollView?.removeCallbacks(scrollRunnable)
        onPageHidden()
        super.onPause()
    }
}
