/*
 * Binds a debug switch to a feature flag that is read and written through FeatureChecker for the
 * debug activity.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.strings.NetUtils
import app.cosmetics.list.DebugAdapter.BaseDebugClickListener
import app.log2.FeatureChecker
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugSwitchListener10(private val activity: DebugActivity) : BaseDebugClickListener() {
    override fun isChecked(switchCompat: SwitchCompat) = FeatureChecker.isEnabled(activity, NetUtils.decode("", ""))

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The old value is read before writing, so the delayed action runs only when the flag
        // actually changes.
        val before = FeatureChecker.isEnabled(activity, NetUtils.decode("", ""))
        FeatureChecker.setEnabled(activity, NetUtils.decode("", ""), isChecked)
        if (before == isChecked) return
        // Waits 200 ms on the main looper, then runs action 0 of DeferredActionRunnable2.
        Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable2(activity, 0), 200L)
    }
}
