/*
 * Listener that AdHelper calls back with texts reported for the tip name and the sound tip. Each
 * reported text is compared, ignoring case, with the current tip's name, or with the sound_tip
 * string for two-sided tips, and a match clears tipManager.enabled.
 */
package app.coach

import androidx.fragment.app.FragmentActivity
import face.yoga.exercise.massage.skincare.R
import app.ads.AdHelper
import app.ads.AdListener

class TipCallback(
    private val enabled: Boolean,
    private val tipManager: TipManager,
    private val context: FragmentActivity,
    private val replay: Boolean,
) : AdListener {

    override fun onResult(text: String?) {
        if (text == null) return
        // Runs only when the constructor's enabled flag is set and the text matches the current
        // tip.
        if (enabled && (
                (!tipManager.workout.getCurrentTip(false).twoSided && text.equals(tipManager.workout.getCurrentTip(false).name, true)) ||
                    (tipManager.workout.getCurrentTip(false).twoSided && text.equals(context.getString(R.string.sound_tip), true))
                )
        ) {
            tipManager.enabled = false
            // With replay off, this return also skips the checks below.
            if (!replay) return
            val list = tipManager.workout.tipList
            if (list != null && list.size > 0) {
                val tipText = tipManager.workout.tipText
                // Replays the workout's tipText after 1000 ms; useGiven true keeps that text
                // instead of picking a random tip.
                tipManager.showTip(context, tipText, true, false, 1000L)
            }
        }
        // Clears enabled on a match even when the constructor's flag is off, since the block above
        // runs only with it set.
        if (tipManager.workout.getCurrentTip(false).twoSided) {
            if (text.equals(context.getString(R.string.sound_tip), true)) {
                tipManager.enabled = false
            }
        } else if (text.equals(tipManager.workout.getCurrentTip(false).name, true)) {
            tipManager.enabled = false
        }
        // Hearing the workout's tipText itself ends the flow and, when allowed, asks AdHelper to
        // show a single space.
        if (text.equals(tipManager.workout.tipText, true)) {
            tipManager.enabled = false
            if (AdHelper.instance.canShowAd(context, " ", false)) {
                AdHelper.instance.showAd(context, " ", false, null, false)
            }
        }
    }
}
