/*
 * Keeps a debug-list switch in step with a boolean stored through FeatureChecker. isChecked reads
 * the value to set the switch's state, and each toggle writes the new value back, with the bound
 * activity as the context for both calls.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

internal class DebugSwitchListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        return FeatureChecker.getBoolean(activity, NetUtils.decode("", ""))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        FeatureChecker.putBoolean(activity, NetUtils.decode("", ""), isChecked)
    }
}
