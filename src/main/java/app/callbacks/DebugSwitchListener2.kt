/*
 * Binds a debug switch on DebugActivity to a flag stored through FeatureChecker. isChecked reports
 * the flag's current value, and onCheckedChanged writes the switch's new state back. Both methods
 * look up the flag by a key from NetUtils.decodeString.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.log2.FeatureChecker
import app.strings.NetUtils

class DebugSwitchListener2(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(compats: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        var s = NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(activity, s)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        val s = NetUtils.decodeString("", "")
        FeatureChecker.setEnabled(activity, s, checked)
    }
}
