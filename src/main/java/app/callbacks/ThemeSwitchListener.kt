package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.cosmetics.list.DebugAdapter
import app.core.FlagCache
import app.log2.FeatureChecker
import app.strings.NetUtils

internal class ThemeSwitchListener : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(switchCompat: SwitchCompat): Boolean {
        return FlagCache.isEnabled(switchCompat.context)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val context = buttonView.context
        context?.let {
            FeatureChecker.putBoolean(it, NetUtils.decode("", ""), isChecked)
            FlagCache.state = if (isChecked) 2 else 1
        }
    }
}
