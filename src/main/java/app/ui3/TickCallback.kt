package app.ui3

import app.ui.fragment.ActionContract
import app.ui8.ActionPlayFragment

/**
 * A step of the action play page's counted action: the count shows on the page's progress, and
 * the timer stops once the action's count is reached (as ActionActivityListener does for the
 * exercise page).
 */
class TickCallback(private val fragment: ActionPlayFragment) : ActionContract.TickCallback {
    override fun onTick(elapsed: Int) {
        if (fragment.isCountdown) {
            fragment.elapsed = elapsed - 1
            fragment.updateProgress()
            if (elapsed >= fragment.session.getCurrentAction(false).time + 1) {
                fragment.pauseTimer()
            }
        }
    }
}
