/*
 * Opens a debug two-choice dialog on DebugActivity. Its two titles are decoded strings, and the
 * current option comes from AdConfig2's cached value, which is computed from the AppConfig
 * instance if needed.
 */
package app.callbacks

import android.view.View
import app.analytics.AdConfig2
import app.config.AppConfig
import app.cosmetics.list.DebugAdapter
import app.dialog.RadioDialogs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugShareClickListener2(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        val debugPanelTitle = NetUtils.decodeString("", "")
        val resolvedOption = AdConfig2.getOrComputeCache(AppConfig.getInstance())
        val secondaryPanelTitle = NetUtils.decodeString("", "")
        val target = activity
        RadioDialogs.showTwoChoiceDialog(target, debugPanelTitle, resolvedOption, secondaryPanelTitle)
    }
}
