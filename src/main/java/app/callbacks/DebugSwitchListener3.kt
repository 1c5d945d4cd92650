/*
 * Binds a debug switch to a feature flag: the switch shows the flag's stored state, and toggling
 * it writes the new state back. Both methods must use the same key, or the switch won't show what
 * it set.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

/**
 * Debug switch listener for DebugActivity
 */
class DebugSwitchListener3(val activity: DebugActivity) : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        val flagKey = NetUtils.decodeString("", "")
        // The shown state is read from FeatureChecker each time the switch asks, not cached here.
        return FeatureChecker.isEnabled(activity, flagKey)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val flagKey = NetUtils.decodeString("", "")
        // Each toggle writes at once, with no confirmation step.
        FeatureChecker.setEnabled(activity, flagKey, isChecked)
    }
}
