/*
 * Binds a debug switch to one stored feature flag. When bound, the switch shows the stored enabled
 * state, and each change writes the new checked value back under the same key.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class SwitchListener : DebugAdapter.BaseDebugClickListener() { 
    override fun isChecked(p0: SwitchCompat): Boolean {
        val context = p0!!.context
        val string = NetUtils.decode("", "")
        return FeatureChecker.isEnabled(context, string)
    }

    override fun onCheckedChanged(p0: CompoundButton, p1: Boolean) {
        FeatureChecker.setEnabled(p0.context, NetUtils.decode("", ""), p1)
    }
}
