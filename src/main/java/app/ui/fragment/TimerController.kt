package app.ui.fragment

import android.os.Handler
import android.os.Looper
import app.event.TimerEvent
import app.workout.WorkoutMapper
import org.greenrobot.eventbus.EventBus

/**
 * The shared timer of the workout pages, whose ticks the pages hear as TimerEvents, one a second
 * on the main thread. A page pauses it while it is hidden, paused or a dialog is open, and calls
 * [stop] to run it again: when it starts fresh, comes back, or its count-in is over.
 *
 * A tick carries the stage the shown page set in WorkoutMapper (0 ready, 1 exercise, 2 rest) as
 * both its type and its state: the ready page counts ticks of type 0, the exercise pages those of
 * type 1 and the rest page those of state 2. The value is the number of seconds counted.
 */
class TimerController private constructor() {

    private val handler = Handler(Looper.getMainLooper())

    /** The seconds counted so far. */
    var elapsedSeconds = 0
        private set

    private val tick = object : Runnable {
        override fun run() {
            // The next tick is queued before this one is posted, so a page that pauses while
            // handling it also cancels the next one.
            handler.postDelayed(this, TICK_MILLIS)
            elapsedSeconds++
            val stage = WorkoutMapper.mode
            EventBus.getDefault().post(TimerEvent(stage, stage, elapsedSeconds))
        }
    }

    /** Stops the ticks and keeps the count. */
    fun pause() {
        handler.removeCallbacks(tick)
    }

    /** Runs the ticks again from now, the first one a second later; calling it twice runs them once. */
    fun stop() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, TICK_MILLIS)
    }

    companion object {
        private const val TICK_MILLIS = 1000L

        private val instance = TimerController()

        @JvmStatic
        fun getInstance(): TimerController = instance
    }
}
