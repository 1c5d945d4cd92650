/*
 * Binds a debug switch to a FeatureChecker flag. isChecked reads the flag through the switch's
 * context, and each toggle writes the new value back. Both calls pass identical decodeString
 * arguments.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class ToggleSettingListener : DebugAdapter.BaseDebugClickListener() {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        FeatureChecker.setEnabled(buttonView.context,
            NetUtils.decodeString("", ""), isChecked)
    }

    override fun isChecked(t: SwitchCompat): Boolean {
        return FeatureChecker.isEnabled(t.context, NetUtils.decodeString("", ""))
    }
}
