/*
 * Binds a debug switch to a FeatureChecker flag using the switch's own context, so no activity
 * reference is needed: isChecked reads the flag and onCheckedChanged stores the new state.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class ReminderSwitchListener : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switchView: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(
            switchView.getContext(), NetUtils.decodeString("", ""))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The button's context is used for writing, matching the switch context used for reading.
        FeatureChecker.setEnabled(
            buttonView.getContext(), NetUtils.decodeString("", ""), isChecked)
    }
}
