package startup

/** The start-up work of the splash screen, as its callback sees it. */
class SplashTask {

    /** Told how the start-up work goes. */
    interface Callback {
        fun onProgress(flag: Boolean)

        fun onStarted()

        fun onFinished()

        fun onFailed(flag: Boolean)
    }
}
