/*
 * On a debug-screen click, takes the text that AdConfig2 produces from the skin configuration
 * singleton and shows it in a three-choice dialog with a title and a button label.
 */
package app.callbacks

import android.view.View
import app.analytics.AdConfig2
import app.config.SkinConfig
import app.cosmetics.list.DebugAdapter
import app.dialog.RadioDialogs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

internal class DebugShareClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() { 
    override fun onClick(p0: View) {
        val skinConfig = SkinConfig.getInstance()
        val text = AdConfig2.getOrComputeCache(skinConfig)
        val title = NetUtils.decode("", "")
        val button = NetUtils.decode("", "")
        RadioDialogs.showThreeChoiceDialog(
            activity,
            title,
            text,
            button
        )
    }
}
