/*
 * Binds a debug switch to a FeatureChecker flag, reading and writing it through the switch's own
 * context, so it holds no activity reference and triggers nothing else.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class PrefSwitchListener : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switch: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        var flag = NetUtils.decodeString("", "")
        val ctx = switch.context
        return FeatureChecker.getFlag(ctx, flag)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        var flag = NetUtils.decodeString("", "")
        val ctx = buttonView.context
        FeatureChecker.setFlag(ctx, flag, isChecked)
    }
}
