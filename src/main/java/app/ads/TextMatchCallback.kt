/*
 * Checks recognized speech against the answer the presenter's session currently expects and, on a
 * match, posts a completion runnable to the presenter's handler. The session state picks the
 * comparison: a string resource when the current tip alternates, the expected text when there is a
 * sound tip, or the current action's time otherwise. Each recognized text posts at most one
 * runnable. The callback it carries may be null, in which case the runnable does nothing.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import app.ads.AdListener

class TextMatchCallback(presenter: AdDurationListener, activity: FragmentActivity?, expectedText: String?, callback: ChallengeCompletionCallback?) : AdListener {
    val callback: ChallengeCompletionCallback?
    val expectedText: String?
    val activity: FragmentActivity?
    val presenter: AdDurationListener

    init {
        this.presenter = presenter
        this.activity = activity
        this.expectedText = expectedText
        this.callback = callback
    }

    public override fun onTextMatched(recognizedText: String?) {
        // A null recognition result is ignored entirely.
        if (recognizedText != null) {
            val listener = this.presenter
            val finished = listener.session.getCurrentTip(false).alternation
            val handler = listener.handler
            val completionCallback = this.callback
            // When the current tip alternates, the text is compared, ignoring case, with a string
            // resource. A match posts and returns, and a mismatch falls through to the checks
            // below. activity must be non-null here.
            if (finished || listener.session.hasSoundTip() && listener.session.getCurrentTip(false).alternation) {
                val activity = this.activity
                if (recognizedText.equals(
                        activity!!.getString(2132018586), true
                    )
                ) {
                    handler.post(TaskRunnable(completionCallback, 0))
                    return
                }
            }
            if (listener.session.hasSoundTip() && recognizedText.equals(this.expectedText, true)) {
                handler.post(ViewTaskRunnable(completionCallback, 0))
            } else {
                // With neither a sound tip nor alternation, the answer is the current action's
                // time as a decimal string. For example, a time of 30 expects the text 30.
                if (!listener.session.hasSoundTip() && !listener.session.getCurrentTip(false).alternation && recognizedText.equals(
                        java.lang.String.valueOf(listener.session.getCurrentAction(false).time), true
                    )
                ) {
                    handler.post(ActivityTaskRunnable(completionCallback, 0))
                }
            }
        }
    }
}
