/*
 * Backs one debug-screen switch with a stored feature flag: the switch's state is read from
 * FeatureChecker and each toggle writes the new value back for the same activity.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.log2.FeatureChecker
import app.strings.NetUtils

class DebugSwitchListener4(
    val activity: DebugActivity
) : DebugAdapter.BaseDebugClickListener() {
    override fun onCheckedChanged(toggle: CompoundButton, isEnabled: Boolean) {
        // Both methods decode identical arguments, so the switch reads the same key it writes.
        val key = NetUtils.decodeString("", "")
        FeatureChecker.setEnabled(activity, key, isEnabled)
    }

    override fun isChecked(toggle: SwitchCompat): Boolean {
        val key = NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(activity, key)
    }
}
