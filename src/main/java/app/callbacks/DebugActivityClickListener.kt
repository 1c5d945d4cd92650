/*
 * Opens a two-choice radio dialog from a debug switch row, passing it the value AdConfig2 returns
 * for the ProfileConfig singleton.
 */
package app.callbacks

import app.analytics.AdConfig2
import android.view.View
import app.config.ProfileConfig
import app.cosmetics.list.DebugAdapter
import app.dialog.RadioDialogs
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.strings.NetUtils

class DebugActivityClickListener(
    private val activity: DebugActivity,
) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        // The cache value is read on each click, so the dialog reflects the latest profile config.
        val cache = AdConfig2.getOrComputeCache(ProfileConfig.getInstance())

        RadioDialogs.showTwoChoiceDialog(
            activity,
            NetUtils.decode("", ""),
            cache,
            NetUtils.decode("", ""),
        )
    }
}
