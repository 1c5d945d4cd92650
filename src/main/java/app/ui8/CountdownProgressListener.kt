/*
 * Drives a countdown display. Each tick stores elapsed and remaining time on the fragment and,
 * when the shown second changes and sound is not muted, passes the new number to the ad helper's
 * showAd. It then updates the counter text and a draining progress bar. Finishing sets the counter
 * to a decoded text, empties the bar and ends the exercise.
 */
package app.ui8

import app.ui8.CountdownFragment as ExerciseTimerFragment

import app.ads.AdHelper
import app.sound.Analytics
import app.strings.NetUtils
import app.ui.dialog.CountdownTimer

internal class CountdownProgressListener(
    private val fragment: ExerciseTimerFragment
) : CountdownTimer.TickListener {

    override fun onTick(millisUntilFinished: Long) {
        if (!fragment.isAdded) {
            return
        }

        fragment.elapsedMillis = fragment.durationSeconds * 1000 - millisUntilFinished
        // Rounds up to whole seconds. For example, 2400 ms left gives 2 + 1 = 3, so 3 stays on
        // screen until less than 2000 ms remain.
        val secondsTick = (millisUntilFinished / 1000 + 1).toInt()
        fragment.remainingSeconds = fragment.totalSeconds - secondsTick

        val displayText = secondsTick.toString()
        if (fragment.pendingText != displayText) {
            fragment.pendingText = displayText
            val safeContext = fragment.context!!
            if (!Analytics.isMuted()) {
                val activity = safeContext
                val text = "" + fragment.pendingText
                val bannerEnabled = false
                AdHelper.controller.showAd(activity, text, bannerEnabled, null, false)
            }
        }

        fragment.counterText?.text = displayText
        // The bar assumes a 3000 ms span. For example, 1500 ms elapsed gives 50, so the bar reads
        // 100 - 50 = 50.
        val progress = ((fragment.elapsedMillis / 3000f) * 100).toInt()
        fragment.progressBar4?.progress = 100 - progress
    }

    override fun onFinish() {
        if (!fragment.isAdded) {
            return
        }
        fragment.counterText?.text = NetUtils.decodeString("MA==", "0wjuis73")
        fragment.progressBar4?.progress = 0
        fragment.finishExercise()
    }
}
