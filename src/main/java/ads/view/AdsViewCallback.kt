package ads.view

import app.ads.AdListener
import app.ui8.ExerciseFragment

/** The ad shown after the exercise page's count-in was closed: the exercise starts. */
class AdsViewCallback(private val fragment: ExerciseFragment) : AdListener {
    override fun onClosed(place: String) {
        fragment.onCountdownEnd()
    }
}
