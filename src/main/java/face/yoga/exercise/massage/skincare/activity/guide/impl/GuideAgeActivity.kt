/*
 * Onboarding step where the user picks an age from 6 to 100 on a wheel, or ticks a checkbox
 * instead. initViews restores the wheel and checkbox from the shared config (timeout and visible).
 * onPageHidden, which onPause also calls, writes them back so the choice survives leaving the
 * page. Next logs the wheel value, or a fixed label when the box is ticked, and then calls
 * saveAge. saveAge turns the age and flags into an age group and records it in settings, an
 * analytics event and a Firebase user property. Skip saves the config age with fromSkip set.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import ads.view.ViewUpdateTask
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.analytics.ConfigLoader
import app.context.AppContextHolder
import app.core.EventLogger
import app.callback.CollectionToggleListener
import app.core.AppConstants
import fonts.FontLoader
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.ui.exercise.GuideBaseActivity
import app.ui4.AgeCheckedListener
import com.google.firebase.analytics.FirebaseAnalytics
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class GuideAgeActivity : GuideBaseActivity() {
    /**
     * Checkbox state read from config.visible in initViews and applied after the listener is
     * attached.
     */
    var checked = false
    @JvmField var headerView3: View? = null
    @JvmField var checkBox: CheckBox? = null
    @JvmField var numberPicker: NumberPickerViewOnly5? = null

    /**
     * Starting age; initViews replaces it with config.timeout, and Skip saves it as is.
     */
    var age = 30

    override fun initViews() {
        super.initViews()

        val model = ConfigLoader.config
        age = model.timeout
        checked = model.visible
        numberPicker = findViewById(R.id.picker_age)
        checkBox = findViewById(R.id.checkbox)
        headerView3 = findViewById(R.id.header_view_3)

        findViewById<TextView>(R.id.txt_tips)?.text = getString(R.string.guide_age_description)

        numberPicker?.apply {
            minValue = 0
            maxValue = 0
            // Labels are i + 6 for i in 0..94, so "6" through "100", matching the 6..100 range set
            // next: value 6 shows label index 0.
            val data = Array(95) { "" }
            for (i in 0 until 95) {
                data[i] = (i + 6).toString()
            }
            displayedValues = data
            minValue = 6
            maxValue = 100
            val typeface = FontLoader.getFont(2131296268, this@GuideAgeActivity)
            val typeface1 = FontLoader.getFont(2131296266, this@GuideAgeActivity)
            primaryTypeface = typeface
            secondaryTypeface = typeface1
            // 将年龄限制在滚轮的取值范围内
            val picker = numberPicker!!
            val current = age
            val min = picker.minValue
            val max = picker.maxValue
            // For example, a stored age of 3 shows 6 and 120 shows 100.
            if (current < min) {
                picker.value = min
            } else if (current > max) {
                picker.value = max
            } else {
                picker.value = current
            }
        }

        numberPicker?.post(ViewUpdateTask(this, 2))
        // 监听滚轮滑动状态
        numberPicker?.setOnValueChangeListenerInScrolling(CollectionToggleListener(this))

        checkBox?.setOnCheckedChangeListener(AgeCheckedListener(this))
        // 还原勾选状态
        checkBox?.isChecked = checked
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide_age
    }

    /**
     * navigateForward runs first. The logging and saving are skipped if the activity is already
     * finishing or destroyed, or if the picker or checkbox was never bound.
     */
    override fun onNextClicked() {
        navigateForward(false)

        if (isFinishing || isDestroyed || isFinishing || isDestroyed) {
            return
        }

        val picker = numberPicker
        val checkBox = checkBox
        if (picker == null || checkBox == null) {
            return
        }

        // 埋点
        val value = picker.value
        var op = value.toString()
        if (checkBox != null) {
            if (checkBox.isChecked) {
                op = NetUtils.decodeString("", "")
            }
        }
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), op)

        // checkPrivacy carries the checkbox state; AppConstants.getAgeGroup decides how each age
        // and flag combination maps to a group.
        saveAge(this, picker.value, checkBox.isChecked, false)
    }

    /**
     * Saves the age field, which is the config value loaded in initViews, not the current wheel
     * position.
     */
    override fun onSkipClicked() {
        navigateForward(true)
        saveAge(this, age, fromSkip = true)
    }

    /**
     * Stores the checkbox state, which is false when the view is missing, and the wheel value in
     * the shared config for initViews to restore. Nothing is stored once the activity is finishing
     * or destroyed.
     */
    override fun onPageHidden() {
        if (isFinishing || isDestroyed) {
            return
        }

        val model = ConfigLoader.config
        val box = checkBox
        model.visible = box != null && box.isChecked

        val picker: NumberPickerViewOnly5? = numberPicker
        if (picker != null) {
            model.timeout = picker.value
        }
    }

    override fun onPause() {
        onPageHidden()
        super.onPause()
    }

    companion object {

        init {
            NetUtils.decodeString("", "")
        }

        /**
         * Maps the age and flags to a group string and records it three ways: a settings
         * preference, a bundle event and a Firebase user property.
         */
        fun saveAge(activity: GuideAgeActivity, age: Int, checkPrivacy: Boolean = false, fromSkip: Boolean = false) {
            var ageGroup = AppConstants.getAgeGroup(age, checkPrivacy, fromSkip)

            SettingsPrefs.putStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), ageGroup)
            // 埋点
            val eventName = NetUtils.decodeString("", "")
            val key = NetUtils.decodeString("", "")
            val bundle = Bundle().apply {
                putString(key, ageGroup)
            }
            EventLogger.logEventBundle(activity, bundle, eventName)

            val key1 = NetUtils.decodeString("", "")
            // An exception from the Firebase call is caught and printed, so it cannot break the
            // page flow.
            try {
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserProperty(key1, ageGroup)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
