/*
 * Binds a debug switch to a feature flag: isChecked reads the flag through FeatureChecker, and
 * onCheckedChanged writes the new switch state back under a key produced by decodeString.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.log2.FeatureChecker
import app.strings.StringCodec.decodeString

class DebugSwitchListener9(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(compat: SwitchCompat): Boolean {
        // This result is discarded; only the next call supplies the key.
        decodeString("", "")
        val key = decodeString("", "")
        return FeatureChecker.isEnabled(activity, key)
    }

    override fun onCheckedChanged(button: CompoundButton, enable: Boolean) {
        // The key is built with the same arguments as in isChecked, so reads and writes target the
        // same flag.
        val key = decodeString("", "")
        FeatureChecker.setEnabled(
            activity, key, enable
        )
    }
}
