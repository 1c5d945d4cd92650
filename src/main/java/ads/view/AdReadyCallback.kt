package ads.view

import app.ui.fragment.ActionContract
import app.ui8.ActionPlayFragment

/**
 * The coach's count-in of the action play page is done: each completion uses up one count-in
 * step, and once none is left the action is finished (as FeedBackCallbacks does for the exercise
 * page).
 */
class AdReadyCallback(private val fragment: ActionPlayFragment) : ActionContract.ChallengeCompletionCallback {
    override fun onComplete() {
        if (fragment.actionStatus != fragment.statusActive) return
        fragment.stopTimer()
        if (fragment.countdown > 0) {
            fragment.showCountdown(fragment.countdown)
            fragment.countdown--
        } else {
            fragment.contract.finishAction(fragment.activity)
        }
    }
}
