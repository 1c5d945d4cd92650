/*
 * On click, opens a two-choice debug dialog for the current region configuration, with AdConfig2's
 * cached or computed description of that config as the body.
 */
package app.callbacks

import android.view.View
import app.analytics.AdConfig2
import app.config.RegionConfig
import app.cosmetics.list.DebugAdapter
import app.dialog.RadioDialogs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugStatsClickListener(val activity: DebugActivity) :
    DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        // The cast needs a non-null RegionConfig in instance.value; otherwise it throws before any
        // dialog appears.
        val selectConfig: RegionConfig = RegionConfig.instance.value as RegionConfig
        val description = AdConfig2.getOrComputeCache(selectConfig)
        RadioDialogs.showTwoChoiceDialog(
            activity,
            NetUtils.decodeString("", ""),
            description,
            NetUtils.decodeString("", "")
        )
    }
}
