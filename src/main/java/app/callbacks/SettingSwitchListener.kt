/*
 * Ties one debug-screen switch to a stored feature flag, taking the context from the switch view
 * itself rather than from an activity.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class VariantPickerFragment : DebugAdapter.BaseDebugClickListener() {
    /**
     * Each toggle stores `enabled` under the decoded key, and isChecked reads that key back.
     */
    override fun onCheckedChanged(context: CompoundButton, enabled: Boolean) {
        FeatureChecker.setEnabled(context.context, NetUtils.decodeString("", ""), enabled)
    }

    override fun isChecked(compatRes: SwitchCompat): Boolean {
        return FeatureChecker.isEnabled(compatRes.context, NetUtils.decodeString("", ""))
    }
}
