/*
 * Forwards a CountdownTimer's ticks and finish to a copy of the given UsageTimer's listeners, then
 * sets that timer's remainingMillis to 0.
 */
package app.core

import java.util.HashSet

class TimerEventRelay(val manager: UsageTimer) : CountdownTimer.CountdownListener {

    override fun onCountdownTick(kind: String?, text: String, extra: String) {
        for (listener in HashSet(manager.listeners)) {
            listener.onEvent(kind, text, extra)
        }
    }

    override fun onCountdownFinished() {
        for (listener in HashSet(manager.listeners)) {
            listener.onFinish()
        }
        manager.remainingMillis = 0L
    }
}
