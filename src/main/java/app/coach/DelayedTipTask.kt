/*
 * A Runnable that TipManager.showTip posts with a delay. It turns the manager's enabled flag back
 * on and gets the text from pickTip: the given text when pickRandom is set, otherwise a random
 * cached coach tip. Then, if canShowAd allows it, it asks AdHelper to show that text with a
 * DismissOnMatch built from it.
 */
package app.coach

import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper

class DelayedTipTask(
    private val tipManager: TipManager,
    private val pickRandom: Boolean,
    private val tipText: String,
    private val context: FragmentActivity,
    private val showTip: Boolean,
) : Runnable {

    override fun run() {
        tipManager.enabled = true
        val tip = tipManager.pickTip(tipText, pickRandom)
        val dismiss = DismissOnMatch(tip, tipManager)
        if (AdHelper.instance.canShowAd(context, tip, true)) {
            AdHelper.instance.showAd(context, tip, showTip, dismiss, true)
        }
    }
}
