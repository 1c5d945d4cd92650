/*
 * Binds a debug switch to a boolean in SettingsPrefs, reading it with false as the default and
 * writing each toggle straight back.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.strings.NetUtils
import app.cosmetics.list.DebugAdapter.BaseDebugClickListener
import app.log2.SettingsPrefs

class PreferenceSwitchListener3() : BaseDebugClickListener() {
    override fun isChecked(switchCompat: SwitchCompat) =
        SettingsPrefs.getBoolean(switchCompat.context, NetUtils.decode("", ""), false)

    /**
     * Uses the button's own context, so this listener holds no activity.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingsPrefs.putBoolean(buttonView.context, NetUtils.decode("", ""), isChecked)
    }
}
