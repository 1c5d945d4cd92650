/*
 * Binds a switch to a FeatureChecker flag through the switch's own context, so it needs no
 * activity reference: isChecked reads the stored flag and onCheckedChanged stores each new state.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class PreferenceToggleListener : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(checkBox: SwitchCompat): Boolean {
        return FeatureChecker.isEnabled(checkBox.context, NetUtils.decodeString("", ""))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        FeatureChecker.setEnabled(buttonView.context, NetUtils.decodeString("", ""), isChecked)
    }
}
