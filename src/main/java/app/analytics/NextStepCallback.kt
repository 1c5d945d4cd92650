/*
 * Adds vibration and a spoken tip to the ready countdown when Analytics.isSoundOnly() is true, and
 * otherwise hands the countdown to the StartupPrompt parent unchanged. updateReadyCountdown passes
 * ticks 1 to 3 to onCountdown, which does the vibrating.
 */
package app.analytics

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.sound.Analytics
import app.sound.VibrationHelper
import app.ui.fragment.StartupPrompt
import app.workout.session.WorkoutSession
import face.yoga.exercise.massage.skincare.R

class NextStepCallback(session: WorkoutSession) : StartupPrompt(session) {

    public override fun onCountdown(activity: FragmentActivity?, action: Int) {
        if (activity == null) {
            return
        }
        if ((action == 1 || action == 2) && Analytics.isSoundOnly()) {
            VibrationHelper.trigger(0)
        }
    }

    override fun updateReadyCountdown(activity: FragmentActivity?, currentIndex: Int, totalTime: Int, leftToRight: Boolean, masterReady: Boolean, isStart: Boolean) {
        if (!Analytics.isSoundOnly()) {
            super.updateReadyCountdown(activity, currentIndex, totalTime, leftToRight, masterReady, isStart)
            return
        }

        // Runs only on the last tick of a starting countdown that has tips, e.g. index 4 when
        // totalTime is 5. The tip text follows the R.string.hs line after 1000 ms, and a null
        // activity returns here before any vibration.
        if (currentIndex == totalTime - 1 && isStart && !session.tipList.isNullOrEmpty() && !TextUtils.isEmpty(session.tipText)) {
            Analytics.speakText(activity, activity?.getString(R.string.hs), false)
            speakDelayed(activity ?: return, session.tipText, false, false, 1000L)
        }

        if (currentIndex < 1 || currentIndex >= 4) {
            return
        }

        // Ticks 1 to 3 each vibrate, since onCountdown accepts both action codes: tick 1 passes 2,
        // and ticks 2 and 3 pass 1.
        if (currentIndex == 1) {
            onCountdown(activity, 2)
        } else {
            onCountdown(activity, 1)
        }
    }
}
