/*
 * Runs one shared countdown whose start time is kept in the default preferences under a
 * caller-given key, so later calls count from that stored start. startCountdown works out what is
 * left and starts a CountdownTimer whose CountdownListener forwards ticks and the finish to the
 * observers kept here.
 */
package app.core

import app.context.AppContextHolder
import app.log2.SettingsPrefs
import java.util.Collections
import java.util.HashSet

object CountdownManager2 {
    var timer: CountdownTimer? = null
    val observers: MutableSet<CountdownObserver> = Collections.synchronizedSet(HashSet())
    var startTimeMillis: Long = 0
    var remainingMillis: Long = 0

    interface CountdownObserver {
        fun onEvent(key: String, value: String, prefix: String)
        fun onFinished()
    }

    @JvmStatic
    fun addObserver(observer: CountdownObserver) {
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }

    @JvmStatic
    fun removeObserver(observer: CountdownObserver) {
        if (!observers.contains(observer)) {
            return
        }
        observers.remove(observer)
    }

    @JvmStatic
    fun resetIfUnobserved() {
        if (observers.isNotEmpty()) {
            return
        }
        timer?.cancel()
        observers.clear()
    }

    /**
     * Returns true when nothing is left to count and false when a timer was started. Example: a
     * duration of 60000 with 15500 ms since the stored start leaves 44500, rounded down to 44000;
     * 800 left becomes 1000.
     */
    @JvmStatic
    fun startCountdown(durationMillis: Long, key: String): Boolean {
        val context = AppContextHolder.getContext()
        this.startTimeMillis = SettingsPrefs.getDefaultPrefs(context).getLong(key, 0)
        if (this.startTimeMillis == 0L) {
            // The first start time is only stored; it takes effect from the next call on.
            SettingsPrefs.getDefaultPrefs(context).edit().putLong(key, System.currentTimeMillis()).apply()
        }
        // A stored start later than the current time ends the countdown at once.
        if (System.currentTimeMillis() < this.startTimeMillis) {
            remainingMillis = 0
            return true
        }
        var remaining = durationMillis
        if (this.startTimeMillis > 0) {
            val elapsed = 0 + (System.currentTimeMillis() - this.startTimeMillis)
            val adjusted = remaining - elapsed
            // Round the rest down to whole seconds, at least one second.
            remaining = if (adjusted in 1..1000) {
                1000
            } else if (adjusted in 1001 until remaining) {
                (adjusted / 1000) * 1000
            } else {
                0
            }
        }
        remainingMillis = remaining
        if (remainingMillis > 0) {
            // Cancels any running timer first, so only one timer is live.
            timer?.cancel()
            timer = CountdownTimer(remainingMillis, 120).apply {
                listener = CountdownListener()
                start()
            }
            return false
        }
        return true
    }

}
