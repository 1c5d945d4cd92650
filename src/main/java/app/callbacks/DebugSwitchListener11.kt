/*
 * Binds a debug switch to one FeatureChecker flag, using the held activity as context. Toggling
 * stores the new checked state, and isChecked reads the stored value back so the switch shows it.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugSwitchListener11(
    val activity: DebugActivity
) : DebugAdapter.BaseDebugClickListener() {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val name1 = NetUtils.decodeString("", "")
        FeatureChecker.setEnabled(
            activity,
            name1,
            isChecked
        )
    }

    override fun isChecked(v: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        val name = NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(activity, name)
    }
}
