/*
 * Binds a debug switch to the global AdController.enabled flag: the switch reads the flag, and
 * each change flips it.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.analytics.AdController
import app.cosmetics.list.DebugAdapter

internal class SwitchToggleListener : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switch: SwitchCompat): Boolean {
        return AdController.enabled
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The flag is inverted rather than set from isChecked, so the switch and flag match only
        // if they matched before the change.
        AdController.enabled = !AdController.enabled
    }
}
