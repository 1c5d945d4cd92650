package app.ads

import androidx.fragment.app.FragmentActivity
import app.ui.fragment.ActionContract.ChallengeCompletionCallback

/**
 * Finishes the action once the coach has spoken the last line queued for it: the rest line for
 * alternating exercises, [expectedText] when the action has a sound tip, or else the action's count.
 */
class TextMatchCallback(
    @JvmField val presenter: AdDurationListener,
    @JvmField val activity: FragmentActivity?,
    @JvmField val expectedText: String?,
    @JvmField val callback: ChallengeCompletionCallback?,
) : AdListener {

    override fun onTextMatched(recognizedText: String?) {
        if (recognizedText == null) return
        val session = presenter.session
        val handler = presenter.handler
        val completionCallback = callback
        val alternation = session.getCurrentExercise().alternation
        if (alternation) {
            val activity = this.activity
            if (recognizedText.equals(activity!!.getString(2132018586), true)) {
                handler.post { completionCallback?.onChallengeCompleted() }
                return
            }
        }
        if (session.hasSoundTip()) {
            if (recognizedText.equals(expectedText, true)) {
                handler.post { completionCallback?.onChallengeCompleted() }
            }
        } else if (!alternation && recognizedText.equals(session.getCurrentAction(false).time.toString(), true)) {
            handler.post { completionCallback?.onChallengeCompleted() }
        }
    }
}
