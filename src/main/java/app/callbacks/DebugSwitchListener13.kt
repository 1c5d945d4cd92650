/*
 * Ties a debug switch to one FeatureChecker flag. onCheckedChanged stores the new state and
 * isChecked reads it back under the same decoded key, so the switch opens showing what was stored.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

/** A debug switch: turns a test feature flag on or off. */
class DebugSwitchListener13(val activity: DebugActivity) :
    DebugAdapter.BaseDebugClickListener() {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        FeatureChecker.setEnabled(activity, NetUtils.decodeString("", ""), isChecked)
    }

    override fun isChecked(compat: SwitchCompat): Boolean =
        FeatureChecker.isEnabled(activity, NetUtils.decodeString("", ""))
}
