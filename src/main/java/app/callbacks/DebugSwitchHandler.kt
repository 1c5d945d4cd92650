/*
 * Binds a debug switch to a feature flag: isChecked reads the flag through FeatureChecker and
 * onCheckedChanged writes the new state back. Both decode the key from identical arguments.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugSwitchHandler(
    private val activity: DebugActivity,
) : DebugAdapter.BaseDebugClickListener() {

    /**
     * The item argument is not consulted, so every switch using this handler reflects the same
     * flag.
     */
    override fun isChecked(item: SwitchCompat): Boolean {
        val key = NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(activity, key)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val key = NetUtils.decodeString("", "")
        FeatureChecker.setEnabled(activity, key, isChecked)
    }

}
