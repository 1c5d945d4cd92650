package app.ui.fragment

/** A countdown of an exercise step. */
object Countdown {
    /** Told each count (seconds) as the countdown runs. */
    interface Listener {
        fun countDown(count: Int)
    }
}
