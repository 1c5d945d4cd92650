/*
 * Binds a debug switch to one feature flag, using the same NetUtils.decodeString key for reading
 * and writing. isChecked reads the stored state to show it, and onCheckedChanged writes each new
 * state back.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class SwitchCallbacks : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(view: SwitchCompat): Boolean {
        val context = view.context
        return FeatureChecker.isEnabled(context, NetUtils.decodeString("", ""))
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        FeatureChecker.setEnabled(compoundButton.context, NetUtils.decodeString("", ""), isChecked)
    }

}
