/*
 * Binds a debug switch in DebugActivity to a flag stored through FeatureChecker. While FlagCache
 * reports enabled, switching it on also pushes true into the subscription status LiveData.
 */
package app.callbacks

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.core.FlagCache
import app.cosmetics.list.DebugAdapter
import app.log2.FeatureChecker
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugSwitchListener5(private val activity: DebugActivity) : DebugAdapter.BaseDebugClickListener() {
    override fun isChecked(switch: SwitchCompat): Boolean {
        NetUtils.decodeString("", "")
        var flag = NetUtils.decodeString("", "")
        return FeatureChecker.getFlag(activity, flag)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        var flag = NetUtils.decodeString("", "")
        FeatureChecker.setFlag(activity, flag, isChecked)
        // Switching off never posts false, so the subscription status keeps its last value.
        if (FlagCache.isEnabled(activity)) {
            if (isChecked) SubscriptionChecker.statusLiveData.postValue(true)
        }
    }
}
