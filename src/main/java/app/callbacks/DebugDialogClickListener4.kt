/*
 * Debug click listener that opens a cancelable dialog holding a three-option radio group. Before
 * showing it, the mode stored in SharedPreferences is read, falling back to AdConfig2.DEFAULT_MODE
 * when nothing is stored, and the matching option is pre-selected. Later selections are handed to
 * RadioChoiceListener.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.analytics.AdConfig2
import app.core.PrefsUtil
import app.strings.NetUtils
import app.dialog.AlertBuilder
import app.dialog.RadioChoiceListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugActivity

/**
 * DebugDialogClickListener4
 *
 * pop up dialog for choosing one of three options
 */
class DebugDialogClickListener4(private val activity: DebugActivity) :
    app.cosmetics.list.DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        // show a choice mode dialog
        val activity = activity
        val builder2 = AlertBuilder(activity).create()
        val group = RadioGroup(activity)

        // init options
        val optionA = RadioButton(activity)
        // The radio group reports the checked option by these fixed resource ids.
        optionA.id = R.id.radio_button_a
        optionA.text = NetUtils.decodeString("", "")
        val optionB = RadioButton(activity)
        optionB.id = R.id.radio_button_b
        optionB.text = NetUtils.decodeString("", "")
        val optionC = RadioButton(activity)
        optionC.id = R.id.radio_button_c
        optionC.text = NetUtils.decodeString("", "")
        group.addView(optionA)
        group.addView(optionB)
        group.addView(optionC)

        // get previous value
        val key = NetUtils.decodeString("", "")
        val Default: String = AdConfig2.DEFAULT_MODE
        // Preferences are fetched while holding the PrefsUtil class lock, so this read is
        // serialized with other code that locks on that class.
        val sharedPreferences = synchronized(PrefsUtil::class.java) {
            activity.getSharedPreferences(NetUtils.decodeString("", ""), 0)
        }
        val currentMode = sharedPreferences.getString(key, Default)

        // update option
        if (TextUtils.equals(currentMode, NetUtils.decodeString("", ""))) {
            optionA.isChecked = true
            optionB.isChecked = false
            optionC.isChecked = false
        } else if (TextUtils.equals(currentMode, NetUtils.decodeString("", ""))) {
            optionA.isChecked = false
            optionB.isChecked = true
            optionC.isChecked = false
        } else {
            optionA.isChecked = false
            optionB.isChecked = false
            optionC.isChecked = true
        }

        // define listener
        val l = RadioChoiceListener(activity)
        // The listener is attached only after the initial state is set, so pre-selecting an option
        // does not report a change.
        group.setOnCheckedChangeListener(l)
        builder2.setCancelable(true)
        builder2.setView(group)
        builder2.show()
    }
}
