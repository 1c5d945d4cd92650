package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.StringDecoder

class ReadFlagSwitchListener : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        return FeatureChecker.isEnabled(switchCompat.context, StringDecoder.decode("", ""))
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        FeatureChecker.setEnabled(compoundButton.context, StringDecoder.decode("", ""), checked)
    }
}
