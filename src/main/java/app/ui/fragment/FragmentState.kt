package app.ui.fragment

import android.os.SystemClock

/**
 * The state the workout's pages share: whether a workout is running, and when its timing was
 * last changed (a rest made longer).
 */
class FragmentState private constructor() {

    var active: Boolean = false

    /** Uptime of the last change, 0 when none. */
    var lastRefreshTime: Long = 0L
        private set

    fun refresh() {
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    fun reset() {
        lastRefreshTime = 0L
    }

    companion object {
        private val instance = FragmentState()

        @JvmStatic
        fun getInstance(): FragmentState = instance
    }
}
