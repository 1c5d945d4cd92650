/*
 * On click, opens a two-choice radio dialog on the debug screen, using the cached value that
 * AdConfig2 computes for the current TrackConfig.
 */
package app.callbacks

import android.view.View
import app.analytics.AdConfig2
import app.config.TrackConfig
import app.cosmetics.list.DebugAdapter
import app.dialog.RadioDialogs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugInfoClickListener(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        RadioDialogs.showTwoChoiceDialog(
            activity,
            NetUtils.decode("", ""),
            AdConfig2.getOrComputeCache(TrackConfig.instance.value as TrackConfig),
            NetUtils.decode("", ""),
        )
    }
}
