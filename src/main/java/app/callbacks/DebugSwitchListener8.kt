/*
 * Backs a debug-screen switch with a stored flag: isChecked reads the flag through FeatureChecker
 * for the activity, and onCheckedChanged writes each new switch position back under a key built by
 * the same decodeString call.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugSwitchListener8(
    val activity: DebugActivity
) : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(switch: SwitchCompat): Boolean {
        val obfuscatedFlag = NetUtils.decodeString("", "")
        val checkKey = NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(activity, checkKey)
    }

    override fun onCheckedChanged(switch: CompoundButton, checked: Boolean) {
        val checkKey = NetUtils.decodeString("", "")
        FeatureChecker.setEnabled(activity, checkKey, checked)
    }
}
