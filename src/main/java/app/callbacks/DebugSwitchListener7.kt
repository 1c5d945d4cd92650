/*
 * Binds one debug switch to a FeatureChecker flag through the debug activity's context: isChecked
 * reads the flag to set the switch, and onCheckedChanged stores each new state.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugSwitchListener7(private val activity: DebugActivity) : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switchView: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(
            activity, NetUtils.decodeString("", ""))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The flag is written on every toggle, so the stored value follows the switch.
        FeatureChecker.setEnabled(
            activity, NetUtils.decodeString("", ""), isChecked)
    }
}
