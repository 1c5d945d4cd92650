/*
 * Opens a three-choice radio dialog on the debug screen, preselected with the ShareConfig value
 * that AdConfig2 returns from its cache or computes.
 */
package app.callbacks

import android.view.View
import app.analytics.AdConfig2
import app.config.ShareConfig
import app.dialog.RadioDialogs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.cosmetics.list.DebugAdapter

internal class ShareClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        // The current value is read when the dialog is opened, so the dialog shows the value as of
        // this click.
        val currentValue = AdConfig2.getOrComputeCache(ShareConfig.instance)
        RadioDialogs.showThreeChoiceDialog(
            activity, 
            NetUtils.decodeString("", ""), 
            currentValue, 
            NetUtils.decodeString("", "")
        )
    }
}
