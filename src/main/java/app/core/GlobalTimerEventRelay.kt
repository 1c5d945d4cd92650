/*
 * Forwards CountdownTimer events to each listener in CountdownManager.listeners, iterating a copy
 * so a listener may unregister during a callback, then zeroes remainingMillis once finished.
 */
package app.core

import java.util.HashSet

class GlobalTimerEventRelay : CountdownTimer.CountdownListener {

    override fun onCountdownTick(kind: String?, text: String, extra: String) {
        for (listener in HashSet(CountdownManager.listeners)) {
            listener.onUpdate(kind, text, extra)
        }
    }

    override fun onCountdownFinished() {
        for (listener in HashSet(CountdownManager.listeners)) {
            listener.onFinished()
        }
        CountdownManager.remainingMillis = 0L
    }
}
