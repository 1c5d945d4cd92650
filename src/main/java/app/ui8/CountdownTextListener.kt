/*
 * Does the same countdown bookkeeping as the progress listener, but each change of the displayed
 * second triggers a vibration instead of the ad helper call. On finish, the counter gets a decoded
 * text, the bar goes to zero and the exercise finishes.
 */
package app.ui8

import app.ui8.CountdownFragment as ExerciseTimerFragment

import app.sound.VibrationHelper
import app.strings.NetUtils
import app.ui.dialog.CountdownTimer

internal class CountdownTextListener(
    private val fragment: ExerciseTimerFragment
) : CountdownTimer.TickListener {

    override fun onTick(millisUntilFinished: Long) {
        if (!fragment.isAdded) {
            return
        }

        fragment.elapsedMillis = fragment.durationSeconds * 1000 - millisUntilFinished
        val secondsTick = (millisUntilFinished / 1000 + 1).toInt()
        val displayText = secondsTick.toString()
        fragment.remainingSeconds = fragment.totalSeconds - secondsTick

        // pendingText holds the last shown second, so the vibration fires once per second rather
        // than on every tick.
        if (fragment.pendingText != displayText) {
            fragment.pendingText = displayText
            VibrationHelper.vibrate(0)
        }

        fragment.counterText?.text = displayText
        val progress = ((fragment.elapsedMillis / 3000f) * 100).toInt()
        fragment.progressBar4?.progress = 100 - progress
    }

    override fun onFinish() {
        if (!fragment.isAdded) {
            return
        }
        fragment.counterText?.text = NetUtils.decodeString("", "")
        fragment.progressBar4?.progress = 0
        fragment.finishExercise()
    }
}
