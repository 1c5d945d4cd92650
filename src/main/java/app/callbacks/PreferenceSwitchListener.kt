/*
 * Keeps a debug-list switch in step with a boolean stored through FeatureChecker. The context
 * comes from the switch view itself, so this listener needs no activity reference.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

internal class PreferenceSwitchListener : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        return FeatureChecker.getBoolean(switchCompat.context, NetUtils.decode("", ""))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        FeatureChecker.putBoolean(buttonView.context, NetUtils.decode("", ""), isChecked)
    }
}
