/*
 * Relays each tick and the finish of a CountdownTimer to every observer in CountdownManager2,
 * iterating over a copy so observers may register or unregister during a callback.
 */
package app.core

import java.util.HashSet

class CountdownListener : CountdownTimer.CountdownListener {

    override fun onCountdownTick(
        key: String,
        value: String,
        prefix: String
    ) {
        val snapshot = HashSet(CountdownManager2.observers)
        snapshot.forEach {
            it.onEvent(key, value, prefix)
        }
    }

    override fun onCountdownFinished() {
        val snapshot = HashSet(CountdownManager2.observers)
        snapshot.forEach {
            it.onFinished()
        }
        CountdownManager2.remainingMillis = 0
    }

}
