/*
 * Binds a debug switch to a FeatureChecker flag, using the switch's own context rather than a held
 * activity. isChecked reads the flag under a key from NetUtils.decodeString. onCheckedChanged also
 * publishes the new state to CountDownManager before storing it.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.core.CountDownManager
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils

class PreferenceSwitchListener2 : DebugAdapter.BaseDebugClickListener() {

    override fun isChecked(
        compat: SwitchCompat
    ): Boolean {
        NetUtils.decodeString("", "")
        return FeatureChecker.isEnabled(
            compat.context,
            NetUtils.decodeString("", "")
        )
    }

    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        checked: Boolean
    ) {
        // postValue can be called from any thread; observers receive the value later on the main
        // thread.
        CountDownManager.stateLiveData.postValue(checked)
        FeatureChecker.setEnabled(
            compoundButton.context,
            NetUtils.decodeString("", ""),
            checked
        )
    }
}
