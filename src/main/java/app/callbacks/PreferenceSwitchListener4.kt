package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class PreferenceSwitchListener4()
    : DebugAdapter.BaseDebugClickListener() {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        FeatureChecker.setEnabled(
            buttonView.context,
            NetUtils.decodeString("", ""),
            isChecked
        )
    }

    override fun isChecked(v: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(
            v.context, NetUtils.decodeString("", "")
        )
    }
}
