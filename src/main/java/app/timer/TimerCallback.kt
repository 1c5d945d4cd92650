package app.timer

import app.exercise.ui.ActionFragment
import app.ui.fragment.ActionContract

/**
 * One counted tick of the action page: in countdown mode the elapsed count drives the time text,
 * and the action ends once the count passes the action's time.
 */
class TimerCallback(private val fragment: ActionFragment) : ActionContract.TickCallback {
    override fun onTick(elapsed: Int) {
        if (fragment.isCountdown) {
            fragment.curActionTime = elapsed - 1
            fragment.updateProgress()
            if (elapsed >= fragment.actionSession.getCurrentAction(false).time + 1) {
                fragment.pauseTimer()
                fragment.postFinish()
            }
        }
    }
}
