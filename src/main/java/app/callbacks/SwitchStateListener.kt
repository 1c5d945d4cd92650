/*
 * Binds a debug switch to a feature flag. isChecked reports the flag's state from FeatureChecker,
 * and onCheckedChanged writes the switch's new state back through FeatureChecker. Both use a key
 * from NetUtils.decodeString with the same arguments.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class SwitchStateListener() : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        val str1: String = NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(
            switchCompat.getContext(),
            NetUtils.decodeString("", "")
        )
    }

    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        z: Boolean
    ) {
        // The key written here must match the one read in isChecked, or the switch would not
        // reflect the stored flag.
        FeatureChecker.setEnabled(
            compoundButton.getContext(),
            NetUtils.decodeString("", ""),
            z
        )
    }
}
