/*
 * On click, opens a two-choice radio dialog on the debug screen, using the cached value that
 * AdConfig2 computes for the ThemeConfig instance.
 */
package app.callbacks

import android.view.View
import app.analytics.AdConfig2
import app.config.ThemeConfig
import app.cosmetics.list.DebugAdapter
import app.dialog.RadioDialogs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugMenuClickListener(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        RadioDialogs.showTwoChoiceDialog(
            activity,
            NetUtils.decode("", ""),
            AdConfig2.getOrComputeCache(ThemeConfig.getInstance()),
            NetUtils.decode("", "")
        )
    }
}
