package app.ui8

import app.ui.fragment.ActionContract

/** The coach has introduced the action of the action play page: the action is finished. */
class PageEventCallback(private val fragment: ActionPlayFragment) : ActionContract.ChallengeCompletionCallback {
    override fun onComplete() {
        fragment.stopTimer()
        fragment.contract.finishAction(fragment.activity)
    }
}
