/*
 * A guide step in which the user picks an age on a number picker and ticks a checkbox. onViewReady
 * restores both from the fragment arguments (age 24 and unchecked when absent). onPause writes
 * them back into the same arguments, so a recreated view shows them again. onStateChanged copies
 * them into a ScanSettings. onNextClick stores a string preference and reports the same string to
 * a logging helper and as a Firebase user property.
 */
package app.guide2

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.callbacks.CheckedChangeHandler
import app.core.AppConstants
import app.events.BundleLogger
import app.events.CaptureHelper
import app.listeners.ValueChangeHandler
import app.log2.SettingsPrefs
import app.model2.ScanSettings
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import app.tasks2.UiActionRunnable
import com.google.firebase.analytics.FirebaseAnalytics
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5
import fonts.FontLoader
import app.context.AppContextHolder

class AgePickerFragment : BaseGuideFragment() {
    @JvmField var contentView7: View? = null
    /**
     * onPause saves this field, not the view's current checked state.
     */
    var checkboxChecked: Boolean = false
    var checkBox: CheckBox? = null
    @JvmField var numberPicker: NumberPickerViewOnly5? = null
    /**
     * The initial 30 is always replaced in onViewReady by the stored value or 24.
     */
    var selectedValue: Int = 30

    override fun getLayoutId() = R.layout.fragment_step14

    override fun onViewReady() {
        super.onViewReady()
        val args = getArguments()
        this.selectedValue = args?.getInt(
            NetUtils.decodeString("", ""),
            24
        ) ?: 24

        val state2 = getArguments()
        this.checkboxChecked = state2?.getBoolean(
            NetUtils.decodeString("", ""),
            false
        ) ?: false


        numberPicker = (findView(R.id.ee) as NumberPickerViewOnly5?)
        checkBox = (findView(R.id.t_) as CheckBox?)
        contentView7 = (findView(R.id.ia) as View?)
        (findView(R.id.znd) as TextView?)?.run {
            CaptureHelper.setFormattedText(
                "",
                "",
                getString(R.string.title_your_age),
                getString(R.string.title_your_age),
                this
            )
        }

        numberPicker?.run {
            // The labels run from "6" to "100"; index i shows the text i + 6.
            val values = Array(95) { index ->
                (index + 6).toString()
            }
            // The range is collapsed to 0..0 before the labels are swapped in, then widened to
            // 6..100, so the 95 positions match the 95 labels one to one.
            minValue = DEFAULT_INDEX
            maxValue = 0
            displayedValues = values
            minValue = 6
            maxValue = 100

            // The typefaces are set only while the fragment has a context; both slots get the same
            // regular font.
            this@AgePickerFragment.context?.let { ctx ->
                val font1 = FontLoader.load(R.font.rc_regular, ctx)
                val font2 = FontLoader.load(R.font.rc_regular, ctx)
                typeFaceLight = font1
                typeFaceRegular = font2
            }
            val minValue = minValue
            val maxValue = maxValue
            // The restored age is clamped into the picker range: a saved 3 becomes 6, 150 becomes
            // 100, and 24 stays 24.
            if (selectedValue < minValue) {
                value = minValue
            } else if (selectedValue > maxValue) {
                value = maxValue
            } else {
                value = selectedValue
            }
        }
        numberPicker?.post(UiActionRunnable(this, 10))
        numberPicker?.setOnValueChangeListenerInScrolling(ValueChangeHandler(this, 2))
        checkBox?.setOnCheckedChangeListener(CheckedChangeHandler(this, 2))
        // The listener is attached before this call, so restoring a checked state reaches it as a
        // change.
        checkBox?.setChecked(checkboxChecked)
    }

    override fun onPause() {
        getArguments()?.run {
            val key = NetUtils.decodeString("", "")
            this.putInt(
                key,
                numberPicker?.value ?: this@AgePickerFragment.selectedValue
            )
        }
        getArguments()?.run {
            val key = NetUtils.decodeString("", "")
            this.putBoolean(
                key,
                this@AgePickerFragment.checkboxChecked
            )
        }
        super.onPause()
    }

    override fun onNextClick() {
        // The state is dispatched before the preference and the analytics values are written.
        dispatchState()
        val messages = AppConstants.messages
        val value = NetUtils.decodeString("", "")
        val prefKey = NetUtils.decodeString("", "")
        SettingsPrefs.putStringPref(AppContextHolder.get(), prefKey, value)
        val eventName = NetUtils.decodeString("", "")
        val eventDetail = NetUtils.decodeString("", "")
        BundleLogger.logBundleEvent(context, eventName, value, eventDetail)
        val propertyName = NetUtils.decodeString("", "")
        // A failure from Firebase is only printed, so the step still finishes.
        try {
            FirebaseAnalytics.getInstance(AppContextHolder.get())
                .setUserProperty(propertyName, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStateChanged(saveState: ScanSettings) {
        // A detached fragment leaves the ScanSettings untouched instead of reading its views.
        if (!isAdded) {
            return
        }
        saveState.run {
            this.visible = checkBox?.isChecked == true
        }
        numberPicker?.run {
            // The picked age is written into the timeout field.
            saveState.timeout = this.value
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        init {
            // Decoded once at class load; the result is not kept.
            NetUtils.decodeString("", "")
        }
    }



}
