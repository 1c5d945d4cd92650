/*
 * Debug switch listener whose shown state and changes both use the same FeatureChecker flag:
 * isChecked reads it through the switch's context, and onCheckedChanged writes the new state back
 * through the button's context.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.strings.NetUtils
import app.log2.FeatureChecker
import app.cosmetics.list.DebugAdapter.BaseDebugClickListener

class SwitchStateListener2 :
    BaseDebugClickListener() {
    override fun isChecked(switchButton: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        // read the stored state of the switch
        return FeatureChecker.isEnabled(switchButton.context, NetUtils.decodeString("", ""))
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        FeatureChecker.setEnabled(button.context, NetUtils.decodeString("", ""), isChecked)

    }

}
