package app.processing

/** Works on frames off the main thread; a [Listener] hears when it is ready. */
abstract class FrameProcessor {

    interface Listener {
        fun onReady()
    }

    /** Does the pending work; runs on a background thread. */
    abstract fun process()
}
