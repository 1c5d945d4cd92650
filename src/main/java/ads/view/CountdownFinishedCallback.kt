package ads.view

import app.ads.AdListener
import app.ui8.ActionPlayFragment

/** The ad shown after the action play page's count-in was closed: the action starts. */
class CountdownFinishedCallback(private val fragment: ActionPlayFragment) : AdListener {
    override fun onClosed(place: String) {
        fragment.onCountdownEnd()
    }
}
