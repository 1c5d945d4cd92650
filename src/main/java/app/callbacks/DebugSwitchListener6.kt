/*
 * Debug-list switch that mirrors one FeatureChecker flag, keyed by a decoded name and read through
 * the DebugActivity. isChecked reads the flag to show its state, and onCheckedChanged writes the
 * new value back.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.log2.FeatureChecker
import app.strings.StringDecoder

class DebugSwitchListener6(val activity: DebugActivity) : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        return FeatureChecker.isEnabled(activity, StringDecoder.decode("", ""))
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        // The flag is written on each toggle, so it changes as soon as the switch does.
        FeatureChecker.setEnabled(activity, StringDecoder.decode("", ""), checked)
    }
}
