package app.ui.fragment

import android.os.Handler
import android.os.Looper

/**
 * The shared timer of the workout pages, whose ticks the pages hear as TimerEvents: a page
 * pauses it while it is hidden or a dialog is open, and stops it when it leaves.
 */
class TimerController private constructor() {

    private val handler = Handler(Looper.getMainLooper())

    /** The seconds counted since the timer last started from nothing. */
    var elapsedSeconds = 0
        private set

    /** Stops the ticks and keeps the count. */
    fun pause() {
        handler.removeCallbacksAndMessages(null)
    }

    /** Stops the ticks and forgets the count. */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
        elapsedSeconds = 0
    }

    companion object {
        private val instance = TimerController()

        @JvmStatic
        fun getInstance(): TimerController = instance
    }
}
