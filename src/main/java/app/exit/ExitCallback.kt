package app.exit

import app.ads.AdListener
import app.exercise.ui.ActionFragment

/** Told when the interstitial after the count-in is closed: the action page's count-in is over. */
class ExitCallback(private val fragment: ActionFragment) : AdListener {
    override fun onClosed(place: String) {
        fragment.onCountdownEnd()
    }
}
