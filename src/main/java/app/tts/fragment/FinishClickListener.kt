/*
 * Handles finish clicks in one of two ways, chosen by kind. With 0, it treats the owner as a
 * StepTwoCompleteFragment, goes back in its TTS activity when one is attached, and logs an
 * analytics event. With any other value, it treats the owner as a ProgramFragment and goes back
 * only when the host is a PlanGeneratingActivity.
 */
package app.tts.fragment

import analytics.Analytics
import android.view.View
import androidx.fragment.app.Fragment
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import app.generating.ProgramFragment

class FinishClickListener(val owner: Fragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 must be paired with a StepTwoCompleteFragment owner, or this cast throws;
                // the safe call skips the back step when the fragment is detached.
                val ttsNotFoundActivity = (owner as StepTwoCompleteFragment).getTtsActivity()
                ttsNotFoundActivity?.onBackPressed()
                Analytics.logEvent("TTSNotFoundStep2CompleteFragment", "click finish", false)
            }

            else -> {
                val hostActivity = (owner as ProgramFragment).attachedActivity
                if (hostActivity is PlanGeneratingActivity) {
                    hostActivity.onBackPressed()
                }
            }
        }
    }
}
